/*
 * Binds one point of interest into a list row with a title, an icon, an optional subtitle and a
 * divider, and opens the details screen for that point when the row is tapped. Because
 * populateView can run again on the same holder for another item, it first resets the divider and
 * subtitle, then adjusts them for an ERV timestamp and for the view-type flag.
 */
package com.garmerex.arc.shelters.view.holder;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.activity.SheltersDetailActivity;
import com.garmerex.arc.shelters.fragment.ShelterDetailsFragment;
import com.garmerex.arc.shelters.model.ERV;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.view.holder.ViewHolder;

public class ShelterViewHolder extends ViewHolder<PointOfInterest> {

    private TextView mTitle;
    private TextView mSubtitle;
    private ImageView mImage;
    private View divider;

    public ShelterViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.title);
        mSubtitle = itemView.findViewById(R.id.subtitle);
        mImage = itemView.findViewById(R.id.image);
        divider = itemView.findViewById(R.id.divider);
    }

    @Override
    public void populateView(final PointOfInterest model) {
        // Restores the divider, since an earlier bind may have hidden it.
        divider.setVisibility(View.VISIBLE);

        mTitle.setText(model.getName());
        // Hidden by default and shown again only for an ERV that has a positive timestamp.
        mSubtitle.setVisibility(View.GONE);

        mImage.setImageResource(model.getIcon());

        if (model instanceof ERV) {
            ERV erv = (ERV) model;
            // A null position, or a timestamp of zero or below, leaves the subtitle hidden; the
            // timestamp is multiplied by 1000 before DateUtils, so a value of 1,000,000 becomes
            // 1,000,000,000 ms.
            if (erv.getPosition() != null && erv.getPosition().getTimestamp() > 0) {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(LocalisationHelper.localise("_FACILITIES_DETAILS_ERV_LAST_SEEN")
                        + " " + DateUtils.formatDateTime(mSubtitle.getContext(),
                        erv.getPosition().getTimestamp() * 1000L,
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));
            }
        }

        // view type flag marking the last item in a section
        if ((getItemViewType() & 0x1000) != 0) {
            divider.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a tap always opens the model from the latest
        // bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SheltersDetailActivity.class);
                intent.putExtra(ShelterDetailsFragment.EXTRA_SHELTER, model);
                v.getContext().startActivity(intent);
            }
        });
    }

}
