// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model.descriptor;

/** A video to play full screen; its src is the video's URL. */
public class VideoPageDescriptor extends PageDescriptor {
}
