// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.TextView;

/** A section's header or footer text. */
public class HeaderViewHolder extends ViewHolder<ListItem> {

    private final TextView title;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    @Override
    public void populateView(ListItem model) {
        title.populate(model instanceof List.ListHeader ? ((List.ListHeader) model).getText() : ((List.ListFooter) model).getText());
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public HeaderViewHolder createViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_text_list_item_view, parent, false));
        }
    }
}
