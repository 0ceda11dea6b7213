// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

/** One source of an image, with its size in pixels when known. */
public class ImageProperty implements Serializable {

    private String src;
    private int width;

    public ImageProperty() { }

    public ImageProperty(String src) { this.src = src; }

    public String getSrc() { return src; }

    public int getWidth() { return width; }
}
