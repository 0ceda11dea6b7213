// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.developer.lib.helper;

import android.content.Context;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

/** Adds the developer mode switch ("developer_mode") to a settings screen, above its own preferences. */
public class PreferenceHelper {

    public static void wrapPreferences(PreferenceFragmentCompat fragment) {
        Context context = fragment.getPreferenceManager().getContext();
        PreferenceScreen screen = fragment.getPreferenceScreen();
        if (screen == null) screen = fragment.getPreferenceManager().createPreferenceScreen(context);
        SwitchPreferenceCompat developer = new SwitchPreferenceCompat(context);
        developer.setKey("developer_mode");
        developer.setTitle("Developer mode");
        screen.addPreference(developer);
        fragment.setPreferenceScreen(screen);
    }
}
