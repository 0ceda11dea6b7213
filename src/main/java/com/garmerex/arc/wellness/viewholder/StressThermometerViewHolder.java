package com.garmerex.arc.wellness.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.wellness.view.ThermometerView;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.list.NativeListItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.util.Constants;

/**
 * Updates the stress text and a linked list item from the thermometer's selected interval.
 */
@Views.Injectable
public class StressThermometerViewHolder extends ViewHolder<NativeListItem> implements ThermometerView.IntervalChangeListener {

    ThermometerView thermometerView;
    TextView contentNumber;         //level of stress (number part only)
    TextView contentTitle;          //stress level title
    TextView contentSubtitle;       //stress level subtitle

    ImageView listItemImageView;

    com.garmerex.storm.ui.view.TextView listItemTitle;

    com.garmerex.storm.ui.view.TextView listItemDescription;

    private PageDescriptor link = null;
    /**
     * A prevInterval value that no real interval has, so the first call always passes the change
     * check and sets the list item.
     */
    private final int PRE_SETUP_INDEX = -1;

    //localised content text for the different subtitle for each thermometer value
    private CharSequence[] localisedContentText;

    public StressThermometerViewHolder(View itemView) {
        super(itemView);

        thermometerView = itemView.findViewById(R.id.thermometer_view);
        contentNumber = itemView.findViewById(R.id.stress_level_number);
        contentTitle = itemView.findViewById(R.id.stress_level_title);
        contentSubtitle = itemView.findViewById(R.id.stress_level_subtitle);

        //bind listitem's views
        Context context = itemView.getContext();
        View standardItem = itemView.findViewById(R.id.standard_item);
        listItemImageView = standardItem.findViewById(R.id.image);
        listItemTitle = standardItem.findViewById(R.id.title);
        listItemDescription = standardItem.findViewById(R.id.description);
        // Made visible here because setListItemUI always fills the description.
        listItemDescription.setVisibility(View.VISIBLE);

        //bind on click listener to the listitem
        standardItem.setOnClickListener((View v) -> {
            // Taps do nothing until setListItemUI has found a page descriptor.
            if (null != link) {
                Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(context, link);
                if (null != intent) {
                    context.startActivity(intent);
                }
            }
        });

        //initialize localised content text
        localisedContentText = itemView.getContext().getResources().getTextArray(R.array.thermometer_content);
        //localise content text
        for (int i = 0; i < localisedContentText.length; i++) {
            // Subtitles are localised once per holder, indexed by interval.
            localisedContentText[i] = LocalisationHelper.localise(String.valueOf(localisedContentText[i]));
        }

        LocalisationHelper.localise(itemView);
        //localise thermometer labels
        thermometerView.localiseLabels();
    }

    @Override
    public void populateView(NativeListItem item) {
        //called for initial setting of thermometer view
        onIntervalChanged(PRE_SETUP_INDEX, 0, "", thermometerView.getCurrentLabel());
        //bind interval change listener
        thermometerView.setIntervalChangeListener(this);
    }

    @Override
    public void onIntervalChanged(int prevInterval, int currentInterval, CharSequence prevIntervalText, CharSequence currentIntervalText) {
        // ThermometerView reports every release, so repeated intervals are skipped here.
        if (prevInterval != currentInterval) {
            //change text content when interval changes
            contentNumber.setText(String.format("%d", currentInterval + 1));
            contentTitle.setText(currentIntervalText);

            //use the subtitle text for this interval if there is one, otherwise clear it
            if (currentInterval < localisedContentText.length) {
                contentSubtitle.setText(localisedContentText[currentInterval]);
            } else {
                contentSubtitle.setText("");
            }

            //if highest interval, set UI for breathing page
            if (currentInterval == 4) {
                setListItemUI(R.drawable.ic_breathe, "_WELLNESS_BREATHING_LISTITEM_TITLE", "_WELLNESS_BREATHING_LISTITEM_SUBTITLE", Constants.WELLNESS_BREATHING_PAGE_ID);
            } else {
                //otherwise set UI for positive mindset page when coming from the highest interval or initial setup
                if (prevInterval == 4 || prevInterval == PRE_SETUP_INDEX) {
                    setListItemUI(R.drawable.ic_mindset, "_WELLNESS_POSITIVE_MINDSET_LISTITEM_TITLE", "_WELLNESS_POSITIVE_MINDSET_LISTITEM_SUBTITLE", Constants.WELLNESS_POSITIVE_MINDSET_PAGE_ID);
                }
            }
        }
    }

    /**
     * Set UI for the ListItem in the StressThermometerViewHolder
     *
     * @param imageRes drawable resource for the list item image
     * @param title localisation key of the list item title
     * @param subtitle localisation key of the list item description
     * @param linkName name of the page the list item opens
     */
    private void setListItemUI(int imageRes, String title, String subtitle, String linkName) {
        listItemImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), imageRes));
        listItemImageView.setVisibility(View.VISIBLE);
        listItemTitle.setText(LocalisationHelper.localise(title));
        listItemDescription.setText(LocalisationHelper.localise(subtitle));

        //list item pagedescriptor
        link = UiSettings.getInstance().getApp().findPageDescriptor(linkName);
    }

    public static class Factory extends ViewHolderFactory{
        @Override
        public StressThermometerViewHolder createViewHolder(ViewGroup parent){
            Context context = parent.getContext();
            // Not attached here, because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(context).inflate(R.layout.wellness_stress_thermometer_view, parent, false);
            return new StressThermometerViewHolder(view);
        }
    }

}
