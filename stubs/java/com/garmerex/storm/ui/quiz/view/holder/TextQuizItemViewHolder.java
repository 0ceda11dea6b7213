// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A question answered by ticking options; with a limit of one, a tick clears the others. */
public class TextQuizItemViewHolder extends ViewHolder<TextQuizItem> {

    protected final TextView title, hint;
    protected final LinearLayout options;

    public TextQuizItemViewHolder(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        hint = root.findViewById(R.id.hint);
        options = root.findViewById(R.id.options_container);
    }

    @Override
    public void populateView(TextQuizItem model) {
        title.populate(model.getTitle());
        hint.populate(model.getHint());
        options.removeAllViews();
        Set<Integer> picked = new LinkedHashSet<>();
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < model.getOptions().size(); i++) {
            View row = optionView(model, i);
            CheckBox box = row instanceof CheckBox ? (CheckBox) row : row.findViewById(R.id.checkbox);
            box.setText(UiSettings.getInstance().getTextProcessor().process(model.getOptions().get(i)));
            int option = i;
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked && model.getLimit() == 1) {
                    for (CheckBox other : boxes) if (other != button) other.setChecked(false);
                    picked.clear();
                } else if (checked && model.getLimit() > 0 && picked.size() >= model.getLimit()) {
                    button.setChecked(false);
                    return;
                }
                if (checked) picked.add(option); else picked.remove(option);
                model.select(picked);
            });
            boxes.add(box);
            options.addView(row);
        }
    }

    /** The view of one option: a check box, or a view holding one with the id checkbox. */
    protected View optionView(TextQuizItem model, int option) {
        return LayoutInflater.from(options.getContext()).inflate(R.layout.text_quiz_item_item, options, false);
    }

    public static class Factory extends ViewHolderFactory {
        @Override
        public TextQuizItemViewHolder createViewHolder(ViewGroup parent) {
            return new TextQuizItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_quiz_item_view, parent, false));
        }
    }
}
