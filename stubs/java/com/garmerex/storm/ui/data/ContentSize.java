// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.data;

/** The preferred size of content images. */
public enum ContentSize { SMALL, MEDIUM, LARGE }
