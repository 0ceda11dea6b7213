// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.grid;

import com.garmerex.storm.ui.model.grid.GridItem;

/** A grid cell that opens a quiz. */
public class QuizGridItem extends GridItem {
}
