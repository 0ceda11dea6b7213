// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.view.holder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

/** A question answered by tapping an area of a picture; the tap is marked. */
public class AreaQuizItemViewHolder extends ViewHolder<AreaQuizItem> {

    protected final TextView title, hint;
    protected final ImageView image;
    protected final View indicator;

    public AreaQuizItemViewHolder(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        hint = root.findViewById(R.id.hint);
        image = root.findViewById(R.id.image);
        indicator = root.findViewById(R.id.indicator);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void populateView(AreaQuizItem model) {
        title.populate(model.getTitle());
        hint.populate(model.getHint());
        image.populate(model.getImage());
        indicator.setVisibility(View.GONE);
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP || v.getWidth() == 0 || v.getHeight() == 0) return true;
            model.select(event.getX() / v.getWidth(), event.getY() / v.getHeight());
            indicator.setX(v.getX() + event.getX() - indicator.getWidth() / 2f);
            indicator.setY(v.getY() + event.getY() - indicator.getHeight() / 2f);
            indicator.setVisibility(View.VISIBLE);
            return true;
        });
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public AreaQuizItemViewHolder createViewHolder(ViewGroup parent) {
            return new AreaQuizItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_area_selection, parent, false));
        }
    }
}
