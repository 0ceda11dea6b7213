package com.garmerex.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * A bundle of helper methods for interacting with YouTube in a variety of ways. Contains helper methods related to generating
 * thumbnails and video IDs.
 */
public class YoutubeHelper
{
	/**
	 * Gets a thumbnail URI for a given YouTube video URI. Returns a high quality thumbnail.
	 * @param youtubeVideoUri The Uri to the video
	 * @return A thumbnail Uri
	 */
	@Nullable
	public static String getYoutubeThumbnailUri(String youtubeVideoUri)
	{
		String youtubeVideoId = getYoutubeVideoId(youtubeVideoUri);

		if (!TextUtils.isEmpty(youtubeVideoId))
		{
			return "https://img.youtube.com/vi/" + youtubeVideoId + "/hqdefault.jpg";
		}

		return null;
	}

	/**
	 * Gets the ID of a YouTube video based on the content of its URL. Full non-shortened URLs only
	 * @param youtubeVideoUri The Uri to the video
	 * @return The video's ID
	 */
	@Nullable
	public static String getYoutubeVideoId(String youtubeVideoUri)
	{
		String youtubeVideoId = null;
		if (!TextUtils.isEmpty(youtubeVideoUri))
		{
			String[] array = youtubeVideoUri.split("v=");
			if (array.length > 1)
			{
				// Query parameters after the ID, such as a start time or playlist, are not part of it
				youtubeVideoId = array[1].split("&")[0];
			}
		}
		return youtubeVideoId;
	}

	/**
	 * Not needed
	 */
	public YoutubeHelper()
	{

	}
}
