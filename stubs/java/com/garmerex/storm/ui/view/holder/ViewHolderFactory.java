// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view.holder;

import android.view.ViewGroup;

/** Makes the views of one content class. */
public abstract class ViewHolderFactory {

    public abstract ViewHolder createViewHolder(ViewGroup parent);
}
