// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm;

import android.content.Context;

import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.builder.BundleBuilder;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.content.lib.manager.MigrationManager;
import com.garmerex.storm.content.lib.manager.UpdateManager;
import com.garmerex.storm.lib.factory.FileFactory;
import com.garmerex.storm.lib.resolver.UriResolver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The content SDK: where the content pack lives and how it is read and refreshed. */
public class ContentSettings {

    private static ContentSettings instance;

    private final Context context;
    private final String appId, contentBaseUrl, contentVersion;
    private final UpdateListener updateListener;
    private final File storage;
    private final Map<String, UriResolver> resolvers = new HashMap<>();
    private final FileFactory fileFactory;
    private final BundleBuilder bundleBuilder;
    private final UpdateManager updateManager;

    private ContentSettings(Builder b) {
        context = b.context.getApplicationContext();
        appId = b.appId;
        contentBaseUrl = b.contentBaseUrl;
        contentVersion = b.contentVersion;
        updateListener = b.updateListener;
        storage = new File(context.getFilesDir(), "storm");
        storage.mkdirs();
        resolvers.put("cache", UriResolver.cache(storage, context.getAssets()));
        resolvers.put("assets", UriResolver.assets(context.getAssets()));
        fileFactory = new FileFactory(resolvers);
        bundleBuilder = new BundleBuilder(fileFactory);
        updateManager = new UpdateManager(this);
    }

    public static ContentSettings getInstance() {
        return instance;
    }

    public String getAppId() { return appId; }

    public String getContentBaseUrl() { return contentBaseUrl; }

    public String getContentVersion() { return contentVersion; }

    public String getStoragePath() { return storage.getAbsolutePath(); }

    public Context getContext() { return context; }

    public UpdateListener getUpdateListener() { return updateListener; }

    public Map<String, UriResolver> getUriResolvers() { return resolvers; }

    public FileFactory getFileFactory() { return fileFactory; }

    public BundleBuilder getBundleBuilder() { return bundleBuilder; }

    public UpdateManager getUpdateManager() { return updateManager; }

    public MigrationManager getMigrationManager() { return new MigrationManager(); }

    public static class Builder {
        private final Context context;
        private String appId, contentBaseUrl, contentVersion;
        private UpdateListener updateListener;

        public Builder(Context context) { this.context = context; }

        public Builder appId(String appId) { this.appId = appId; return this; }

        public Builder contentBaseUrl(String url) { this.contentBaseUrl = url; return this; }

        public Builder contentVersion(String version) { this.contentVersion = version; return this; }

        /** The pack is bundled with the app, so every environment reads the same content. */
        public Builder contentEnvironment(Environment environment) { return this; }

        public Builder updateListener(UpdateListener listener) { this.updateListener = listener; return this; }

        /** Sets the singleton; on a fresh install the bundled pack is copied into the storage path. */
        public ContentSettings build() {
            instance = new ContentSettings(this);
            if (instance.updateManager.cachedTimestamp() < 0) instance.updateManager.copyBundle();
            return instance;
        }
    }
}
