// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.grid.GridItem;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.view.holder.StandardGridItemViewHolder;
import com.garmerex.storm.ui.view.holder.StandardListItemViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** The content classes of older packs, each with its model and views. */
public enum LegacyViews {
    StandardListItemView(ListItem.class, StandardListItemViewHolder.Factory.class),
    TextListItemView(ListItem.class, StandardListItemViewHolder.Factory.class),
    StandardGridItemView(GridItem.class, StandardGridItemViewHolder.Factory.class);

    private final Class<? extends Model> model;
    private final Class<? extends ViewHolderFactory> holder;

    LegacyViews(Class<? extends Model> model, Class<? extends ViewHolderFactory> holder) {
        this.model = model;
        this.holder = holder;
    }

    public Class<? extends Model> getModel() { return model; }

    public Class<? extends ViewHolderFactory> getHolder() { return holder; }
}
