// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.lib.listener;

/** Told when new content has been written into the cache. */
public interface UpdateListener {
    void onUpdateDownloaded();
}
