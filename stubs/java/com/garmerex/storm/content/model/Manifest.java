// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.content.model;

import java.util.ArrayList;
import java.util.List;

/** manifest.json of a content pack. */
public class Manifest {

    private long timestamp;
    private List<FileDescriptor> languages;

    /** Seconds since the epoch. */
    public long getTimestamp() { return timestamp; }

    public List<FileDescriptor> getLanguages() {
        return languages == null ? new ArrayList<>() : languages;
    }

    public static class FileDescriptor {
        private String src;

        public String getSrc() { return src; }
    }
}
