// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.lib.manager;

/** Moves content of older cache layouts; this stand-in has only one layout, so nothing moves. */
public class MigrationManager {

    /** True when content moved and the settings must be built again. */
    public boolean migrate() {
        return false;
    }
}
