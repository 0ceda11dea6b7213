// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.view.holder.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.view.holder.StandardListItemViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** A list row that opens a quiz. */
public class QuizCollectionItemViewHolder extends StandardListItemViewHolder {

    public QuizCollectionItemViewHolder(View itemView) { super(itemView); }

    public static class Factory extends ViewHolderFactory {
        @Override
        public QuizCollectionItemViewHolder createViewHolder(ViewGroup parent) {
            return new QuizCollectionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.standard_list_item_view, parent, false));
        }
    }
}
