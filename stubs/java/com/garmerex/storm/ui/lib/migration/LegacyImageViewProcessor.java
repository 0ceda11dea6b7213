// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.migration;

import com.garmerex.storm.ui.model.property.ImageProperty;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** Reads images written as a URL, one image object or a list of either. */
public class LegacyImageViewProcessor implements JsonDeserializer<ArrayList<ImageProperty>> {

    @Override
    public ArrayList<ImageProperty> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        ArrayList<ImageProperty> images = new ArrayList<>();
        if (json == null || json.isJsonNull()) return images;
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) images.addAll(deserialize(element, type, context));
        } else if (json.isJsonPrimitive()) {
            images.add(new ImageProperty(json.getAsString()));
        } else {
            images.add(context.deserialize(json, ImageProperty.class));
        }
        return images;
    }
}
