// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A view of one model. */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) { super(itemView); }

    public abstract void populateView(T model);
}
