// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

/** A URI opened by the system, such as tel://. */
public class UriLinkProperty extends LinkProperty {
}
