// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.garmerex.storm.ui.model.property.VideoProperty;

/** Plays a video (the "extra_video" extra, else "stormui.uri") full screen and closes at its end. */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoProperty video = (VideoProperty) getIntent().getSerializableExtra("extra_video");
        String src = video != null && video.getSrc() != null ? video.getSrc().getDestination() : getIntent().getStringExtra("stormui.uri");
        if (src == null) {
            Toast.makeText(this, "Failed to load video", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        VideoView view = new VideoView(this);
        setContentView(view);
        view.setMediaController(new MediaController(this));
        view.setOnCompletionListener(player -> finish());
        view.setOnErrorListener((player, what, extra) -> {
            Toast.makeText(this, "Failed to load video", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        });
        view.setVideoURI(Uri.parse(src));
        view.start();
    }
}
