// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;

/** Slide to the right value between min and max. */
public class SliderQuizItem extends QuizItem {

    private ArrayList<ImageProperty> image;
    private int min, max, step = 1, initial, answer;

    public ArrayList<ImageProperty> getImage() { return image; }

    public int getMin() { return min; }

    public int getMax() { return max; }

    public int getStep() { return step; }

    public int getInitial() { return initial; }

    public void select(int value) { setCorrect(value == answer); }
}
