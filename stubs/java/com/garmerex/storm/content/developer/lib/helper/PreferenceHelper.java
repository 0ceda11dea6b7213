// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.developer.lib.helper;

import androidx.preference.PreferenceFragmentCompat;

/** Adds developer preferences to a settings screen; this stand-in has none to add. */
public class PreferenceHelper {

    public static void wrapPreferences(PreferenceFragmentCompat fragment) {
    }
}
