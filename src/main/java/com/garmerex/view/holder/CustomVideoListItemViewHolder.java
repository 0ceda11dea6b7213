/*
 * Binds a video list row: a picture, a mm:ss duration, embedded links, and a click handler that
 * picks and plays one of the item's videos. The picture is the item's own image, or otherwise a
 * thumbnail derived from the first video's destination. On a click, the video whose locale appears
 * in the default language URI is chosen, falling back to the first video. Event hooks are told
 * first. A destination containing the YouTube URL constant then opens YoutubeActivity with a
 * trimmed id, and any other destination goes through the intent factory as a content page
 * descriptor. Any error during the click shows a failure toast.
 */
package com.garmerex.view.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.arc.saf.YoutubeActivity;
import com.garmerex.helper.YoutubeHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.activity.VideoPlayerActivity;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.model.descriptor.VideoPageDescriptor;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.property.VideoProperty;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.Populator;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CustomVideoListItemViewHolder extends ViewHolder<VideoListItem> {
    //Layout properties
    protected ImageView image;
    protected TextView durationTime;
    protected ProgressBar progress;
    protected LinearLayout embeddedLinksContainer;

    /**
     * Stored on each bind; the click listener captures the populateView parameter rather than
     * reading this field.
     */
    protected VideoListItem model;

    public CustomVideoListItemViewHolder(View root) {
        super(root);

        image = (ImageView) root.findViewById(R.id.image);
        durationTime = (TextView) root.findViewById(R.id.duration_time);
        progress = (ProgressBar) root.findViewById(R.id.progress);
        embeddedLinksContainer = (LinearLayout)root.findViewById(R.id.embedded_links_container);
    }


    @Override
    public void populateView(VideoListItem model) {
        this.model = model;
        // A copy taken at bind time. The click's emptiness check and default choice use this copy,
        // while the language search walks model.getVideos() itself.
        final List<VideoProperty> videoList = new ArrayList<VideoProperty>(model.getVideos());
        // An explicit image wins. Otherwise the first video's YouTube thumbnail is tried, if it
        // has a destination. With neither, a recycled row hides the earlier item's image.
        image.setVisibility(View.GONE);
        // Only a non-empty image property counts, and the progress bar is passed along with it.
        if (model.getImage() != null && !model.getImage().isEmpty()) {
            image.populate(model.getImage(), null, progress);
            image.setVisibility(View.VISIBLE);
        } else if (!videoList.isEmpty() &&
                videoList.get(0).getSrc().getDestination()
                        != null) {
            // YoutubeHelper derives the thumbnail address from the destination; an empty result
            // leaves the image hidden.
            String youtubeImage = YoutubeHelper.getYoutubeThumbnailUri(videoList.get(0).getSrc().getDestination());
            if (!TextUtils.isEmpty(youtubeImage)) {
                UiSettings.getInstance().getImageLoader().displayImage(youtubeImage, image);
                image.setVisibility(View.VISIBLE);
            }
        }

        // Minutes and seconds are each taken modulo 60, so hours are dropped: 125000 ms shows
        // 02:05, and 3725000 ms (1 h 2 min 5 s) also shows 02:05. A zero or negative duration
        // hides the label.
        if (model.getDuration() > 0) {
            String durationFormat = String.format(Locale.US,"%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(model.getDuration()) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(model.getDuration()) % TimeUnit.MINUTES.toSeconds(1)
            );
            durationTime.setText(durationFormat);
            durationTime.setVisibility(View.VISIBLE);
        } else {
            durationTime.setVisibility(View.GONE);
        }



        // Populator fills the container with this item's embedded links on every bind.
        Populator.populate(
                embeddedLinksContainer,
                model.getEmbeddedLinks()
        );

        // Each bind installs a fresh listener, so a recycled row's click uses the item and videos
        // from its latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    if(videoList.isEmpty()){ // show a toast informing user that the video is not available
                        final Toast toast = Toast.makeText(
                                itemView.getContext(),
                                LocalisationHelper.localise("_VIDEO_NOT_AVAILABLE"),
                                Toast.LENGTH_LONG
                        );
                        toast.show();
                    }else {
                        // launch the video descriptor

                        // get the current language
                        String language = UiSettings.getInstance().getDefaultLanguageUri();

                        // default to the first video
                        VideoProperty selectedVideo = videoList.get(0);

                        // The first video whose locale is a substring of the language URI wins.
                        // For example, a URI containing fr picks the first video with locale fr.
                        // With no match, or a null URI, the first video stays selected.
                        if (language != null) {
                            // search for the video with the matching language
                            for (VideoProperty videoProperty : model.getVideos()) {
                                if (language.contains(videoProperty.getLocale())) {
                                    selectedVideo = videoProperty;
                                    break;
                                }
                            }
                        }

                        // broadcast to the event hooks
                        for (EventHook eventHook : UiSettings.getInstance().getEventHooks()) {
                            // Every registered hook hears about the click, with the chosen video's
                            // source, before any launch starts.
                            eventHook.onViewLinkedClicked(itemView, model, selectedVideo.getSrc());
                        }

                        if(selectedVideo.getSrc().getDestination().contains(Constants.YOUTUBE_URL)){
                            String videoUrl = selectedVideo.getSrc().getDestination();
                            // The complete URL prefix is removed and everything from the first &
                            // onward is cut, so the prefix followed by abc&t=10 yields abc.
                            videoUrl = videoUrl.replace(Constants.YOUTUBE_COMPLETE_URL,"").split("&")[0];
                            Intent intent = new Intent(itemView.getContext(), YoutubeActivity.class);
                            intent.putExtra(Constants.VIDEO_URL, videoUrl);
                            view.getContext().startActivity(intent);

                        }else {
                            // Other destinations are wrapped in a content-type descriptor so that
                            // the intent factory chooses the screen. A null intent means nothing
                            // is launched.
                            VideoPageDescriptor descriptor = new VideoPageDescriptor();
                            descriptor.setType("content");
                            descriptor.setSrc(selectedVideo.getSrc().getDestination());

                            Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(view.getContext(), descriptor);
                            if (intent != null) {

                                // The chosen VideoProperty is attached as extra_video only when
                                // the factory's intent targets VideoPlayerActivity.
                                if (intent.getComponent() != null &&
                                        intent.getComponent().getClassName().equals(VideoPlayerActivity.class.getName())) {
                                    intent.putExtra("extra_video", selectedVideo);
                                }

                                view.getContext().startActivity(intent);
                            }
                        }
                    }
                }catch (Exception e) {
                    // Any exception on the click path, such as a throwing startActivity or a null
                    // destination, is logged and shown as a localised failure toast instead of
                    // escaping the listener.
                    Log.e(getClass().getName(), "Error: " + e.getMessage());

                    // display toast informing user that there was a problem
                    final Toast toast = Toast.makeText(
                            itemView.getContext(),
                            LocalisationHelper.localise("_FAILED_TO_LOAD_VIDEO"),
                            Toast.LENGTH_LONG
                    );
                    toast.show();
                }
            }
        });


    }

    /**
     * Inflates video_list_item_view against the parent without attaching it, and wraps the view in
     * a new holder.
     */
    public static class Factory extends ViewHolderFactory {
        @Override
        public CustomVideoListItemViewHolder createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.video_list_item_view,
                    parent,
                    false
            );
            return new CustomVideoListItemViewHolder(root);
        }
    }
}
