// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.lib.manager;

import android.net.Uri;

import com.garmerex.storm.ContentSettings;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** The pack's app identifiers and the Android packages they stand for (data/identifiers.json). */
public class IdentifiersManager {

    private static final IdentifiersManager instance = new IdentifiersManager();

    private Map<String, Identifier> apps = new HashMap<>();

    public static IdentifiersManager getInstance() { return instance; }

    /** (Re)loads the identifiers; a missing or broken file leaves none. */
    public void loadApps(Uri uri) {
        String json = ContentSettings.getInstance().getFileFactory().readString(uri);
        Map<String, Identifier> loaded = null;
        try {
            if (json != null) loaded = new Gson().fromJson(json, new TypeToken<Map<String, Identifier>>() {}.getType());
        } catch (JsonParseException e) {
            loaded = null;
        }
        apps = loaded == null ? new HashMap<>() : loaded;
    }

    /** The Android package of the identified app, or null. */
    public String getAppPackageName(String identifier) {
        Identifier app = identifier == null ? null : apps.get(identifier);
        return app == null || app.android == null ? null : app.android.packageName;
    }

    private static class Identifier {
        Platform android;
    }

    private static class Platform {
        String packageName;
    }
}
