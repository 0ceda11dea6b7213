/*
 * Holds a list footer row whose view is left as inflated; populateView ignores the string model.
 */
package com.garmerex.arc.shelters.view.holder;

import android.view.View;

import com.garmerex.storm.ui.view.holder.ViewHolder;

public class ListFooterViewHolder extends ViewHolder<String> {

    public ListFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void populateView(String model) {

    }

}
