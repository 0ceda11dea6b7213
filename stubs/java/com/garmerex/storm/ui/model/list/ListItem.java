// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;
import java.util.List;

/** A row of a list: any of title, description, image, link and embedded links. */
public class ListItem extends Model {

    private TextProperty title;
    private TextProperty description;
    private ArrayList<ImageProperty> image;
    private LinkProperty link;
    private List<LinkProperty> embeddedLinks;

    public TextProperty getTitle() { return title; }

    public TextProperty getDescription() { return description; }

    public ArrayList<ImageProperty> getImage() { return image; }

    public LinkProperty getLink() { return link; }

    public List<LinkProperty> getEmbeddedLinks() { return embeddedLinks; }
}
