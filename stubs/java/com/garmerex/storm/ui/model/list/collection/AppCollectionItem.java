// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.list.collection;

import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

/** A sister app: icon, overlay text, identifier and store link. */
public class AppCollectionItem extends ListItem {

    private ArrayList<ImageProperty> icon;
    private TextProperty overlay;
    private String identifier;

    public ArrayList<ImageProperty> getIcon() { return icon; }

    public TextProperty getOverlay() { return overlay; }

    public String getIdentifier() { return identifier; }
}
