// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

/** A text shared with another app. */
public class ShareLinkProperty extends LinkProperty {
}
