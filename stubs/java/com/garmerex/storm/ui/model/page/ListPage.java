// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.list.ListItem;

import java.util.ArrayList;
import java.util.List;

/** A page of list sections. */
public class ListPage extends Page {

    private List<ListItem> children;

    @Override
    public List<ListItem> getChildren() {
        if (children == null) children = new ArrayList<>();
        return children;
    }

    public void setChildren(List<ListItem> children) { this.children = children; }
}
