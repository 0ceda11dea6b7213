/*
 * Stand-in for the maker's content SDK (com.garmerex.storm), which can't be had: a small working
 * replacement with only the members the app calls.
 */
package com.garmerex.storm.lib.factory;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.garmerex.storm.lib.resolver.UriResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Opens a URI through the resolver registered for its scheme. */
public class FileFactory {

    private final Map<String, UriResolver> resolvers;

    public FileFactory(Map<String, UriResolver> resolvers) {
        this.resolvers = resolvers;
    }

    /** The stream behind the URI, or null for an unknown scheme or a missing file. */
    @Nullable
    public InputStream loadFromUri(@Nullable Uri uri) {
        if (uri == null || uri.getScheme() == null) return null;
        UriResolver resolver = resolvers.get(uri.getScheme());
        return resolver == null ? null : resolver.open(uri);
    }

    /** The text behind the URI, or null. */
    @Nullable
    public String readString(Uri uri) {
        try (InputStream in = loadFromUri(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
