// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

/** A text, or a key of the language pack. */
public class TextProperty implements Serializable {

    private String content;

    public String getContent() { return content; }
}
