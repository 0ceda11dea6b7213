// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.helper;

import androidx.recyclerview.widget.RecyclerView;

/** One view pool shared by all content lists. */
public class RecycledViewPoolHelper {

    private static final RecycledViewPoolHelper instance = new RecycledViewPoolHelper();

    private final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    public static RecycledViewPoolHelper getInstance() { return instance; }

    public RecyclerView.RecycledViewPool getRecycledViewPool() { return pool; }
}
