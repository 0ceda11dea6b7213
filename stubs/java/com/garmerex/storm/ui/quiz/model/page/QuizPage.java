// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.page;

import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;

import java.util.ArrayList;
import java.util.List;

/** A quiz: its questions in order. */
public class QuizPage extends Page {

    private List<QuizItem> children;

    @Override
    public List<QuizItem> getChildren() {
        if (children == null) children = new ArrayList<>();
        children.removeIf(java.util.Objects::isNull);
        return children;
    }
}
