// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.TextProperty;

import java.util.ArrayList;

/** A section of a list page: a header, rows and a footer. */
public class List extends ListItem {

    private TextProperty header;
    private TextProperty footer;
    private java.util.List<ListItem> children;

    public TextProperty getHeader() { return header; }

    public TextProperty getFooter() { return footer; }

    public java.util.List<ListItem> getChildren() {
        if (children == null) children = new ArrayList<>();
        return children;
    }

    /** The row shown before a section's children. */
    public static class ListHeader extends ListItem {
        private final TextProperty text;

        public ListHeader(TextProperty text) {
            this.text = text;
            setClassName("ListHeader");
        }

        public TextProperty getText() { return text; }
    }

    /** The row shown after a section's children. */
    public static class ListFooter extends ListItem {
        private final TextProperty text;

        public ListFooter(TextProperty text) {
            this.text = text;
            setClassName("ListFooter");
        }

        public TextProperty getText() { return text; }
    }
}
