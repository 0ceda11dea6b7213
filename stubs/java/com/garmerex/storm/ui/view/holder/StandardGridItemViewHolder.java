// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.model.grid.GridItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;

/** A grid cell with image and title; a click opens its link. */
public class StandardGridItemViewHolder extends ViewHolder<GridItem> {

    private final TextView title;
    private final ImageView image;

    public StandardGridItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
    }

    @Override
    public void populateView(GridItem model) {
        title.populate(model.getTitle());
        image.populate(model.getImage());
        itemView.setOnClickListener(model.getLink() == null ? null
                : v -> UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), model.getLink()));
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public StandardGridItemViewHolder createViewHolder(ViewGroup parent) {
            return new StandardGridItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_grid_cell_view, parent, false));
        }
    }
}
