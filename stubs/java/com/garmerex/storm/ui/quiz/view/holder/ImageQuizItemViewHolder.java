// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** A question answered by ticking pictures. */
public class ImageQuizItemViewHolder extends TextQuizItemViewHolder {

    public ImageQuizItemViewHolder(View root) { super(root); }

    @Override
    protected View optionView(TextQuizItem model, int option) {
        View row = LayoutInflater.from(options.getContext()).inflate(R.layout.image_quiz_item_row, options, false);
        ((ImageView) row.findViewById(R.id.image)).populate(((ImageQuizItem) model).getImage(option));
        return row;
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public ImageQuizItemViewHolder createViewHolder(ViewGroup parent) {
            return new ImageQuizItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_quiz_item_view, parent, false));
        }
    }
}
