// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;
import java.util.List;

/** Tap the right area of an image; the answer is a polygon in coordinates relative to the image (0..1). */
public class AreaQuizItem extends QuizItem {

    private ArrayList<ImageProperty> image;
    private List<Point> answer;

    public ArrayList<ImageProperty> getImage() { return image; }

    /** Right when the tap at (x, y), relative to the image, lies inside the polygon. */
    public void select(float x, float y) {
        boolean inside = false;
        if (answer != null) {
            for (int i = 0, j = answer.size() - 1; i < answer.size(); j = i++) {
                Point a = answer.get(i), b = answer.get(j);
                if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside;
            }
        }
        setCorrect(inside);
    }

    public static class Point {
        float x, y;
    }
}
