// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.list;

import com.garmerex.storm.ui.model.property.VideoProperty;

import java.util.ArrayList;
import java.util.List;

/** A video row: a thumbnail, a duration in milliseconds and one video per language. */
public class VideoListItem extends ListItem {

    private long duration;
    private List<VideoProperty> videos;

    public long getDuration() { return duration; }

    public List<VideoProperty> getVideos() { return videos == null ? new ArrayList<>() : videos; }
}
