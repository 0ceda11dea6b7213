// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Pick the right options (up to limit) among texts. */
public class TextQuizItem extends QuizItem {

    private List<TextProperty> options;
    private List<Integer> answer;
    private int limit;

    public List<TextProperty> getOptions() { return options == null ? new ArrayList<>() : options; }

    public int getLimit() { return limit; }

    /** Right when the picked options are exactly the answer. */
    public void select(Set<Integer> picked) {
        setCorrect(answer != null && picked.equals(new HashSet<>(answer)));
    }
}
