// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.grid;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

/** A cell of a grid: title, image and link. */
public class GridItem extends Model {

    private TextProperty title;
    private ArrayList<ImageProperty> image;
    private LinkProperty link;

    public TextProperty getTitle() { return title; }

    public ArrayList<ImageProperty> getImage() { return image; }

    public LinkProperty getLink() { return link; }
}
