// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.garmerex.storm.lib.factory.FileFactory;
import com.garmerex.storm.lib.resolver.UriResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/** The language pack in use: a flat JSON object of keys and texts. */
public class LanguageSettings {

    private static LanguageSettings instance;

    private final FileFactory files;
    private Uri languageUri;
    private volatile Map<String, String> localisations = new HashMap<>();

    private LanguageSettings(Builder builder) {
        files = new FileFactory(builder.resolvers);
        languageUri = builder.languageUri;
    }

    public static LanguageSettings getInstance() { return instance; }

    @Nullable
    public String getLocalisation(String key) { return localisations.get(key); }

    /** Reads the current pack again. */
    public void reloadLanguage(Context context) {
        load();
    }

    /** Makes the pack at the URI the current one; null keeps the current pack. */
    public void setDefaultLanguage(Context context, @Nullable Uri uri) {
        if (uri != null) languageUri = uri;
        load();
    }

    private void load() {
        Map<String, String> loaded = null;
        String json = languageUri == null ? null : files.readString(languageUri);
        try {
            if (json != null) loaded = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        } catch (JsonParseException e) {
            loaded = null;
        }
        localisations = loaded == null ? new HashMap<>() : loaded;
        if (UiSettings.getInstance() != null) {
            UiSettings.getInstance().setDefaultLanguageUri(languageUri == null ? null : languageUri.toString());
        }
    }

    public static class Builder {
        private final Map<String, UriResolver> resolvers = new HashMap<>();
        private Uri languageUri;

        public Builder(Context context) {
            resolvers.put("assets", UriResolver.assets(context.getAssets()));
        }

        public Builder registerUriResolver(String scheme, UriResolver resolver) {
            resolvers.put(scheme, resolver);
            return this;
        }

        public Builder languageUri(@Nullable Uri uri) {
            languageUri = uri;
            return this;
        }

        public LanguageSettings build() {
            instance = new LanguageSettings(this);
            instance.load();
            return instance;
        }
    }
}
