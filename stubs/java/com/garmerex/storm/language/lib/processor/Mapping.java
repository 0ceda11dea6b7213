// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.language.lib.processor;

import com.garmerex.storm.language.lib.annotation.Localise;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A value for the placeholder {key} of a localised text. */
public class Mapping {

    private final String key;
    private final String value;

    public Mapping(String key, Object value) {
        this.key = key;
        this.value = String.valueOf(value);
    }

    public String getKey() { return key; }

    public String getValue() { return value; }

    /** One mapping per @Localise field of the object's class and its superclasses. */
    public static Mapping[] getTaggedLocalisations(Object target) {
        List<Mapping> mappings = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Localise localise = field.getAnnotation(Localise.class);
                if (localise == null) continue;
                try {
                    field.setAccessible(true);
                    mappings.add(new Mapping(localise.value(), field.get(target)));
                } catch (IllegalAccessException e) {
                    // unreadable field: no mapping
                }
            }
        }
        return mappings.toArray(new Mapping[0]);
    }
}
