// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** A question answered by sliding to a value. */
public class SliderQuizItemViewHolder extends ViewHolder<SliderQuizItem> {

    private final TextView title, hint;
    private final ImageView image;
    private final SeekBar seekBar;
    private final android.widget.TextView value;

    public SliderQuizItemViewHolder(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        hint = root.findViewById(R.id.hint);
        image = root.findViewById(R.id.image);
        seekBar = root.findViewById(R.id.seekbar);
        value = root.findViewById(R.id.seekbar_text);
    }

    @Override
    public void populateView(SliderQuizItem model) {
        title.populate(model.getTitle());
        hint.populate(model.getHint());
        image.populate(model.getImage());
        int step = Math.max(1, model.getStep());
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax((model.getMax() - model.getMin()) / step);
        seekBar.setProgress((model.getInitial() - model.getMin()) / step);
        value.setText(String.valueOf(model.getInitial()));
        model.select(model.getInitial());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int picked = model.getMin() + progress * step;
                value.setText(String.valueOf(picked));
                model.select(picked);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) { }

            @Override
            public void onStopTrackingTouch(SeekBar bar) { }
        });
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public SliderQuizItemViewHolder createViewHolder(ViewGroup parent) {
            return new SliderQuizItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_quiz_item_view, parent, false));
        }
    }
}
