// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.grid;

import com.garmerex.storm.ui.model.Model;

import java.util.ArrayList;
import java.util.List;

/** The cells of a grid page. */
public class Grid extends Model {

    private List<GridItem> children;

    public List<GridItem> getChildren() { return children == null ? new ArrayList<>() : children; }
}
