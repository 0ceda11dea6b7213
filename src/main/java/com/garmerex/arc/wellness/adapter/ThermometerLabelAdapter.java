/*
 * Fills a RecyclerView with numbered thermometer labels, whose numbers count down from the label
 * count on the first row to 1 on the last row. Row heights are set so that the gaps between rows
 * together span pxHeight. Replacing the labels or the number format redraws every row, and a tap
 * passes the row's position to the click listener.
 */
package com.garmerex.arc.wellness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.wellness.viewholder.ThermometerLabelViewHolder;

public class ThermometerLabelAdapter extends RecyclerView.Adapter<ThermometerLabelViewHolder> {

    private final float pxHeight;
    private final ItemClickListener clickListener;

    private CharSequence[] labels;
    private String numberingFormat;

    public ThermometerLabelAdapter(CharSequence[] labels, String numberingFormat, float pxHeight, ItemClickListener clickListener) {
        this.labels = labels;
        this.numberingFormat = numberingFormat;
        this.pxHeight = pxHeight;
        this.clickListener = clickListener;
    }

    public void setLabels(CharSequence[] labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void setNumberingFormat(String numberingFormat) {
        this.numberingFormat = numberingFormat;
        notifyDataSetChanged();
    }

    @Override
    public ThermometerLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wellness_thermometer_label, parent, false);
        return new ThermometerLabelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThermometerLabelViewHolder holder, int position) {

        // With 5 labels and the format "%d. ", position 0 gets "5. " plus labels[0] and position 4
        // gets "1. " plus labels[4].
        String label = String.format(numberingFormat, labels.length - position) + labels[position];
        holder.setLabelText(label);
        // The lambda captures the position at bind time, which is the number reported on click.
        holder.setOnClickListener(view -> clickListener.onLabelClick(position));
        
        // Every row except the last gets an equal share of pxHeight: 5 labels and 400 px give 4
        // rows of 100 px each. With one label, position 0 is not below 0, so the division is never
        // reached.
        int posFromEnd = labels.length - 1;
        if (position < posFromEnd) {
            holder.setHeight((int) (pxHeight / posFromEnd));
        } else {
            holder.setHeight(0);
        }
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    public interface ItemClickListener {
        void onLabelClick(int position);
    }
}
