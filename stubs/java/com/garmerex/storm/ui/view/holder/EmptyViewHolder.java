// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view.holder;

import android.view.View;
import android.view.ViewGroup;

/** Shows nothing: for content nobody draws. */
public class EmptyViewHolder extends ViewHolder<Object> {

    public EmptyViewHolder(View itemView) { super(itemView); }

    @Override
    public void populateView(Object model) { }

    public static class Factory extends ViewHolderFactory {
        @Override
        public EmptyViewHolder createViewHolder(ViewGroup parent) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new EmptyViewHolder(view);
        }
    }
}
