// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.page;

import com.garmerex.storm.ui.model.grid.Grid;
import com.garmerex.storm.ui.model.grid.GridItem;

import java.util.ArrayList;
import java.util.List;

/** A page of grid cells. */
public class GridPage extends Page {

    private Grid grid;

    public Grid getGrid() {
        if (grid == null) grid = new Grid();
        return grid;
    }

    @Override
    public List<GridItem> getChildren() { return grid == null ? new ArrayList<>() : grid.getChildren(); }
}
