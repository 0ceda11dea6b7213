// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib;

import android.view.View;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.property.LinkProperty;

/** Told of clicks on links of content views. */
public interface EventHook {

    void onViewLinkedClicked(View view, Model model, LinkProperty link);
}
