/*
 * Keeps one shared image-display configuration and starts feed requests. A 1-based page number
 * becomes a Range header of item indices, and the caller's handler receives the response. The
 * returned client lets the caller cancel the request.
 */
package com.garmerex.arc.instagram.helper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.response.ResponseHandler;

import okhttp3.Headers;

/*
This is a class to centralise anything Instagram related. Currently it stores the default image options used
for the presentation of images and functions to load Instagram related data.
 */
public class InstagramHelper
{
	private static final String API_BASE_URL = "https://feed-api.example/";
	private static final String API_VERSION = "v1.5/";
	private static final String API_INSTAGRAM_FEED = "instagram/1/feed/";
	private static final String API_HEADER_RANGE_KEY = "Range";
	private static final String API_HEADER_RANGE_VALUE = "indices=%s-%s";
	/**
	 * Each request asks for twice this count, so one page spans 20 indices.
	 */
	private static final int ITEMS_PER_PAGE = 10;

	private static DisplayImageOptions imageOptions;

	/**
	 * Built once when the class loads, and the same object is returned to every caller.
	 */
	static
	{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisc(true);
		builder.cacheInMemory(true);
		// Fades each loaded image in over 100 milliseconds.
		builder.displayer(new FadeInBitmapDisplayer(100));
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		imageOptions = builder.build();
	}

	public static DisplayImageOptions getImageOptions()
	{
		return imageOptions;
	}

	public static AsyncHttpClient getInstagramFeed(int page, ResponseHandler<?> responseHandler)
	{
		// Pages start at 1: page 1 gives 0 and page 2 gives 20, while page 0 would give -20.
		int lowerIndex = (page - 1) * ITEMS_PER_PAGE * 2;

		// The upper bound is inclusive, so page 2 yields indices=20-39.
		String rangeIndicesString = String.format(API_HEADER_RANGE_VALUE, lowerIndex, lowerIndex + (ITEMS_PER_PAGE * 2 - 1));

		Map<String, String> headerMap = new HashMap<>();
		headerMap.put(API_HEADER_RANGE_KEY, rangeIndicesString);

		Headers headers = Headers.of(headerMap);

		AsyncHttpClient client = new AsyncHttpClient(API_BASE_URL);
		// No query parameters are sent; only the Range header selects the slice.
		client.get(API_VERSION + API_INSTAGRAM_FEED, null, headers, responseHandler);
		return client;
	}
}
