// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.sponsorship.model;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A sponsor's banner, shown on the pages its tags name. */
public class Sponsorship implements Serializable {

    private List<String> tags;
    private String analytics;
    private LinkProperty link;
    private TextProperty text;
    private TextProperty description;
    private ArrayList<ImageProperty> icon;

    public List<String> getTags() { return tags == null ? new ArrayList<>() : tags; }

    public String getAnalytics() { return analytics; }

    public LinkProperty getLink() { return link; }

    public TextProperty getText() { return text; }

    public TextProperty getDescription() { return description; }

    public ArrayList<ImageProperty> getIcon() { return icon; }
}
