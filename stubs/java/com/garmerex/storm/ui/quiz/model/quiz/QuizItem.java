// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

/** A quiz question: its title, a hint, and whether the answer given so far is right. */
public abstract class QuizItem extends Model {

    private TextProperty title;
    private TextProperty hint;
    private transient boolean correct;

    public TextProperty getTitle() { return title; }

    public TextProperty getHint() { return hint; }

    public boolean isCorrect() { return correct; }

    public void setCorrect(boolean correct) { this.correct = correct; }
}
