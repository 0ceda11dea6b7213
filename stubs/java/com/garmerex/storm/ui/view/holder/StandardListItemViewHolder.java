// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.Populator;
import com.garmerex.storm.ui.view.TextView;

/** A row with title, description, image and embedded links; a click opens its link. */
public class StandardListItemViewHolder extends ViewHolder<ListItem> {

    private final TextView title, description;
    private final ImageView image;
    private final View chevron;
    private final LinearLayout links;

    public StandardListItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        image = itemView.findViewById(R.id.image);
        chevron = itemView.findViewById(R.id.chevron);
        links = itemView.findViewById(R.id.embedded_links_container);
    }

    @Override
    public void populateView(ListItem model) {
        title.populate(model.getTitle());
        description.populate(model.getDescription());
        image.populate(model.getImage());
        Populator.populate(links, model.getEmbeddedLinks());
        chevron.setVisibility(model.getLink() == null ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(model.getLink() == null ? null
                : v -> UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), model.getLink()));
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public StandardListItemViewHolder createViewHolder(ViewGroup parent) {
            return new StandardListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_list_item_view, parent, false));
        }
    }
}
