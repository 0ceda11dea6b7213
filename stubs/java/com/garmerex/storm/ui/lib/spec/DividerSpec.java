// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.spec;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.ListItem;

/** Says which row, if any, goes after the row at a position of a list. */
public interface DividerSpec {

    ListItem shouldAddDivider(int position, java.util.List<Model> items);
}
