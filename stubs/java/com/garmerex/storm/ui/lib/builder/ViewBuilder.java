// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.builder;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.garmerex.storm.lib.factory.FileFactory;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Reads content JSON; models and links are picked by their "class" field. */
public class ViewBuilder {

    private final FileFactory files;
    private final Gson gson;

    public ViewBuilder(FileFactory files, Map<String, Class<? extends Model>> models, Map<Type, Object> typeAdapters) {
        this.files = files;
        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapterFactory(new ByClassName<>(Model.class, models::get))
                .registerTypeAdapterFactory(new ByClassName<>(LinkProperty.class, ViewBuilder::linkClass));
        for (Map.Entry<Type, Object> adapter : typeAdapters.entrySet()) builder.registerTypeAdapter(adapter.getKey(), adapter.getValue());
        gson = builder.create();
    }

    /** app.json, or null when it is missing or can't be read. */
    @Nullable
    public App buildApp(Uri uri) {
        return read(uri, App.class);
    }

    /** A page, or null when it is missing or can't be read. */
    @Nullable
    public Page buildPage(Uri uri) {
        return read(uri, Page.class);
    }

    /** Reads the stream; malformed JSON throws. */
    public <T> T build(InputStream is, Type type) {
        return gson.fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), type);
    }

    @Nullable
    private <T> T read(Uri uri, Class<T> type) {
        String json = files.readString(uri);
        if (json == null) return null;
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    private static Class<? extends LinkProperty> linkClass(String name) {
        try {
            return Class.forName(LinkProperty.class.getPackage().getName() + "." + name).asSubclass(LinkProperty.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    private interface ClassLookup<B> {
        Class<? extends B> find(String name);
    }

    /** Reads subclasses of a base by the object's "class" name; a name that doesn't fit gives null. */
    private static class ByClassName<B> implements TypeAdapterFactory {
        private final Class<B> base;
        private final ClassLookup<B> lookup;

        ByClassName(Class<B> base, ClassLookup<B> lookup) {
            this.base = base;
            this.lookup = lookup;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> declared = type.getRawType();
            if (!base.isAssignableFrom(declared)) return null;
            TypeAdapterFactory self = this;
            return new TypeAdapter<T>() {
                @Override
                @SuppressWarnings("unchecked")
                public void write(JsonWriter out, T value) throws IOException {
                    TypeAdapter<T> delegate = (TypeAdapter<T>) gson.getDelegateAdapter(self, TypeToken.get(value == null ? declared : value.getClass()));
                    delegate.write(out, value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) {
                    JsonElement element = JsonParser.parseReader(in);
                    if (!element.isJsonObject()) return null;
                    JsonObject object = element.getAsJsonObject();
                    String name = object.has("class") ? object.get("class").getAsString() : null;
                    Class<?> concrete = name == null ? null : lookup.find(name);
                    if (concrete == null && name == null && !Modifier.isAbstract(declared.getModifiers())) concrete = declared;
                    if (concrete == null && base == LinkProperty.class) concrete = LinkProperty.class;
                    if (concrete == null || !declared.isAssignableFrom(concrete) || Modifier.isAbstract(concrete.getModifiers())) return null;
                    return (T) gson.getDelegateAdapter(self, TypeToken.get(concrete)).fromJsonTree(element);
                }
            };
        }
    }
}
