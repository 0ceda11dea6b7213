// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.property;

import java.io.Serializable;

/** A link: its title and where it goes. The subclass says how it is opened. */
public class LinkProperty implements Serializable {

    private TextProperty title;
    private String destination;

    public LinkProperty() { }

    protected LinkProperty(String destination) { this.destination = destination; }

    public TextProperty getTitle() { return title; }

    public String getDestination() { return destination; }
}
