// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.lib.builder;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.garmerex.storm.content.model.Manifest;
import com.garmerex.storm.lib.factory.FileFactory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads a pack's manifest. */
public class BundleBuilder {

    private final FileFactory files;

    public BundleBuilder(FileFactory files) { this.files = files; }

    /** The manifest at the URI, or null when it is missing or can't be read. */
    @Nullable
    public Manifest buildManifest(Uri uri) {
        String json = files.readString(uri);
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, Manifest.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
