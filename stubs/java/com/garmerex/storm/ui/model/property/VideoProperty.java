// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

/** A video in one language (locale such as usa_en) and where it is. */
public class VideoProperty implements Serializable {

    private String locale;
    private LinkProperty src;

    public String getLocale() { return locale; }

    public LinkProperty getSrc() { return src; }
}
