// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.language.lib.processor;

import com.garmerex.storm.language.lib.helper.LocalisationHelper;

/** Replaces a text that is a key of the current language pack by the pack's text. */
public class LanguageTextProcessor {

    public String process(String text) {
        return LocalisationHelper.localise(text);
    }
}
