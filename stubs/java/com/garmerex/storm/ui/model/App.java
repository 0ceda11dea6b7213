// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model;

import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import java.util.ArrayList;
import java.util.List;

/** app.json: the start page, the language pack and the named pages. */
public class App {

    private String vector;
    private String pack;
    private List<PageDescriptor> map = new ArrayList<>();

    public String getVector() { return vector; }

    public String getPack() { return pack; }

    public List<PageDescriptor> getMap() { return map == null ? new ArrayList<>() : map; }

    /** The page of that name, or null. */
    public PageDescriptor findPageDescriptor(String name) {
        for (PageDescriptor descriptor : getMap()) {
            if (descriptor.getName() != null && descriptor.getName().equals(name)) return descriptor;
        }
        return null;
    }
}
