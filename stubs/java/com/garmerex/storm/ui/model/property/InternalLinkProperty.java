// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

/** A page of the content pack, by its cache:// URI. */
public class InternalLinkProperty extends LinkProperty {
}
