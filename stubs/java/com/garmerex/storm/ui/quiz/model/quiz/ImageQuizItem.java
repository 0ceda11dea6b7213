// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;

/** Pick the right options among images with captions. */
public class ImageQuizItem extends TextQuizItem {

    private ArrayList<ArrayList<ImageProperty>> images;

    public ArrayList<ImageProperty> getImage(int option) {
        return images == null || option >= images.size() ? null : images.get(option);
    }
}
