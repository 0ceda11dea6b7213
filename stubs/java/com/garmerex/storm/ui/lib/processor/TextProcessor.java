// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.processor;

import com.garmerex.storm.ui.model.property.TextProperty;

/** Turns a text property into the text shown. */
public class TextProcessor {

    public String process(TextProperty textProperty) {
        return textProperty == null || textProperty.getContent() == null ? "" : textProperty.getContent();
    }
}
