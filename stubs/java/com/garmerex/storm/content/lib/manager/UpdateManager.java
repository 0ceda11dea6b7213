// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.lib.manager;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.content.model.Manifest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Keeps the cached pack at least as new as the pack bundled with the app. */
public class UpdateManager {

    private static final String[] BUNDLE = {"manifest.json", "app.json", "pages", "languages", "data", "content"};

    private final ContentSettings settings;

    public UpdateManager(ContentSettings settings) { this.settings = settings; }

    /** Replaces the cached pack by the bundled one when that is newer, then tells the update listener. */
    public void checkForUpdatesToLocalContent() {
        if (timestamp("assets://manifest.json") <= cachedTimestamp()) return;
        copyBundle();
        if (settings.getUpdateListener() != null) {
            new Handler(Looper.getMainLooper()).post(settings.getUpdateListener()::onUpdateDownloaded);
        }
    }

    /** The cached manifest's timestamp, -1 without one. */
    public long cachedTimestamp() {
        return new File(settings.getStoragePath(), "manifest.json").isFile() ? timestamp("cache://manifest.json") : -1;
    }

    private long timestamp(String uri) {
        Manifest manifest = settings.getBundleBuilder().buildManifest(Uri.parse(uri));
        return manifest == null ? -1 : manifest.getTimestamp();
    }

    /** Copies the bundled pack over the cached one. */
    public void copyBundle() {
        AssetManager assets = settings.getContext().getAssets();
        for (String name : BUNDLE) {
            delete(new File(settings.getStoragePath(), name));
            copy(assets, name, new File(settings.getStoragePath(), name));
        }
    }

    private static void copy(AssetManager assets, String path, File target) {
        try {
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                for (String child : children) copy(assets, path + "/" + child, new File(target, child));
                return;
            }
            try (InputStream in = assets.open(path)) {
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Log.d("UpdateManager", "not bundled: " + path);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
