// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.TextProperty;

/** A page of content with a title. */
public abstract class Page extends Model {

    private TextProperty title;

    public TextProperty getTitle() { return title; }

    public abstract java.util.List<? extends Model> getChildren();
}
