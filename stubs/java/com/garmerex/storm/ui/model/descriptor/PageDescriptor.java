// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.descriptor;

import java.io.Serializable;

/** Where a page is (src), what it is (type) and what the app calls it (name). */
public class PageDescriptor implements Serializable {

    private String name;
    private String src;
    private String type;

    public String getName() { return name; }

    public String getSrc() { return src; }

    public void setSrc(String src) { this.src = src; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
