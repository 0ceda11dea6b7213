/*
 * Stand-in for the maker's content SDK (com.garmerex.storm), which can't be had: a small working
 * replacement with only the members the app calls.
 */
package com.garmerex.storm.lib.resolver;

import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens the files behind one URI scheme. */
public interface UriResolver {

    /** The stream behind the URI, or null when there is none. */
    @Nullable InputStream open(Uri uri);

    /** The path of a URI under its scheme: cache://a/b, cache:a/b and cache:///a/b all give a/b. */
    static String relativePath(Uri uri) {
        String s = uri.toString();
        s = s.substring(uri.getScheme() == null ? 0 : uri.getScheme().length() + 1);
        while (s.startsWith("/")) s = s.substring(1);
        int query = s.indexOf('?');
        return query < 0 ? s : s.substring(0, query);
    }

    /** cache://x: the file x under the storage root, else the bundled asset x. */
    static UriResolver cache(File root, @Nullable AssetManager fallback) {
        return uri -> {
            File file = new File(root, relativePath(uri));
            try {
                if (file.isFile()) return new FileInputStream(file);
                return fallback == null ? null : fallback.open(relativePath(uri));
            } catch (IOException e) {
                return null;
            }
        };
    }

    /** assets://x: the bundled asset x. */
    static UriResolver assets(AssetManager assets) {
        return uri -> {
            try {
                return assets.open(relativePath(uri));
            } catch (IOException e) {
                return null;
            }
        };
    }
}
