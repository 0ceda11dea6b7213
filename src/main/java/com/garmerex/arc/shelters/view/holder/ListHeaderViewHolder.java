/*
 * Holds a list section header row. The constructor finds the header TextView once, and
 * populateView shows the string model as its text.
 */
package com.garmerex.arc.shelters.view.holder;

import android.view.View;
import android.widget.TextView;

import com.garmerex.arc.saf.R;
import com.garmerex.storm.ui.view.holder.ViewHolder;

public class ListHeaderViewHolder extends ViewHolder<String> {

    private TextView mTitle;

    public ListHeaderViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.header);
    }

    @Override
    public void populateView(String model) {
        mTitle.setText(model);
    }

}
