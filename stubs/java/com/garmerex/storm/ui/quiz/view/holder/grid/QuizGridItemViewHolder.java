// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.view.holder.grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.view.holder.StandardGridItemViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** A grid cell that opens a quiz. */
public class QuizGridItemViewHolder extends StandardGridItemViewHolder {

    public QuizGridItemViewHolder(View itemView) { super(itemView); }

    public static class Factory extends ViewHolderFactory {
        @Override
        public QuizGridItemViewHolder createViewHolder(ViewGroup parent) {
            return new QuizGridItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_grid_cell_view, parent, false));
        }
    }
}
