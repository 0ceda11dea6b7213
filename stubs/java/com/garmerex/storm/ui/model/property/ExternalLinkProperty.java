// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

/** A web page opened in the browser. */
public class ExternalLinkProperty extends LinkProperty {
}
