// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

/** A native page of the app: app://native/pages/<name>. */
public class NativeLinkProperty extends LinkProperty {

    public NativeLinkProperty() { }

    public NativeLinkProperty(String destination) { super(destination); }
}
