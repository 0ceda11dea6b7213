/*
 * Shows a list row built from the breathing layout; the nested Factory inflates the row and wraps
 * it in this holder.
 */
package com.garmerex.arc.wellness.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.arc.saf.R;
import com.garmerex.storm.ui.model.list.NativeListItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class BreathingViewHolder extends ViewHolder<NativeListItem> {

    public BreathingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binding sets nothing from the item, so every row shows the layout as inflated.
     */
    @Override
    public void populateView(NativeListItem view) {

    }

    public static class Factory extends ViewHolderFactory {

        @Override
        public BreathingViewHolder createViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            // Passing the parent lets the layout's params resolve against it, while false leaves
            // attaching the row to the list.
            View view = LayoutInflater.from(context).inflate(R.layout.wellness_breathing_view, parent, false);
            return new BreathingViewHolder(view);
        }
    }

}
