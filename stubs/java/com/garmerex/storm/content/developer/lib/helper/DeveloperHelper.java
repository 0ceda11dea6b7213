// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.developer.lib.helper;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.garmerex.storm.ContentSettings;

/** Developer mode: a switch in the default preferences and a developer token. */
public class DeveloperHelper {

    public interface SimpleCallback {
        void callback(Context c);
    }

    public static boolean isInDeveloperMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("developer_mode", false);
    }

    public static boolean isDeveloperTokenValid(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getString("developer_token", "").isEmpty();
    }

    /** There is no developer login server here: the login ends at once, without a token. */
    public static void login(Context context, SimpleCallback callback) {
        callback.callback(context);
    }

    /** Developer content would come from the maker's test server, which isn't here: settings stay. */
    public static void wrapSettings(Context context, ContentSettings settings) {
    }
}
