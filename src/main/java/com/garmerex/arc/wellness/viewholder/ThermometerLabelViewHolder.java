/*
 * Holds one label row of the thermometer list and lets the caller set its text, its click listener
 * and its height.
 */
package com.garmerex.arc.wellness.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;

@Views.Injectable
public class ThermometerLabelViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView labelText;

    public ThermometerLabelViewHolder(View v) {
        super(v);
        labelText = v.findViewById(R.id.label_text);
        itemView = v;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setLabelText(CharSequence text) {
        labelText.setText(text);
    }

    /**
     * Padding is reset first so repeated calls do not stack. The bottom padding fills the gap
     * between the desired height and one line of text, e.g. 60 minus a 20 pixel line leaves 40. If
     * the line is as tall as or taller than desiredHeight, padding stays zero.
     */
    public void setHeight(int desiredHeight) {
        itemView.setPadding(0, 0, 0, 0);
        int bottomPadding = desiredHeight - labelText.getLineHeight();
        if (bottomPadding > 0) {
            itemView.setPadding(0, 0, 0, bottomPadding);
        }
    }
}
