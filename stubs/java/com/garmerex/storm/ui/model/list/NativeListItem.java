// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.list;

/** A row the app draws itself, known by its name. */
public class NativeListItem extends ListItem {

    private String name;

    public String getName() { return name == null ? "" : name; }
}
