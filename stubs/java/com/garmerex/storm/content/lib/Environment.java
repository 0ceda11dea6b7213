// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.lib;

/** The content server environment. */
public enum Environment { LIVE }
