/*
 * Embeds a YouTube player for the video passed to getInstance, which stores it in the fragment
 * arguments. onCreateView finds the player view and acts only when that argument exists. It then
 * registers the view as an observer of the view lifecycle and adds a listener that starts the
 * video once the player is ready. With no argument, the view shows an uninitialised player.
 */
package com.garmerex.arc.saf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.saf.R;
import com.garmerex.util.Constants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubeFragment extends Fragment
{
	private YouTubePlayerView youTubePlayerView;

	public static YoutubeFragment getInstance(String videoUrl)
	{
		YoutubeFragment fragment = new YoutubeFragment();

		Bundle args = new Bundle();
		args.putString(Constants.VIDEO_URL, videoUrl);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate view
		View view = inflater.inflate(R.layout.youtube_video_view, container, false);

		// Player
		youTubePlayerView = view.findViewById(R.id.youtube_player_view);

		// Init player, if we have url
		if (getArguments() != null && getArguments().containsKey(Constants.VIDEO_URL))
		{
			initYouTubePlayerView(getArguments().getString(Constants.VIDEO_URL));
		}

		return view;
	}

	private void initYouTubePlayerView(String videoUrl)
	{
		// Ties the player to this fragment's view lifecycle so it pauses and is released with the view.
		getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);

		youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener()
		{
			@Override
			public void onReady(YouTubePlayer youTubePlayer)
			{
				// The helper plays the video if the fragment's lifecycle is resumed and only cues
				// it otherwise; the final 0 is the start time in seconds.
				YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), videoUrl, 0);
			}
		});
	}
}
