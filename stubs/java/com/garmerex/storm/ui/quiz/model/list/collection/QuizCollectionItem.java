// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.model.list.collection;

import com.garmerex.storm.ui.model.list.ListItem;

/** A list row that opens a quiz. */
public class QuizCollectionItem extends ListItem {
}
