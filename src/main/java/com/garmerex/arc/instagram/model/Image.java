/*
 * Gson-mapped record of one feed entry, with Lombok generating its accessors. The thumbnail URL is
 * taken from the first entry of its images list.
 */
package com.garmerex.arc.instagram.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class Image
{
	protected int id;
	protected String caption;
	protected String externalLink;
	protected Type type;
	protected int timestamp;
	protected int status;
	protected List<ImageDetailItem> images;
	protected String link;

	public enum Type
	{
		/**
		 * These names map the JSON strings image and video onto the constants.
		 */
		@SerializedName("image") IMAGE,
		@SerializedName("video") VIDEO
	}

	@Data
	public static class ImageDetailItem
	{
		protected String url;
		protected int width;
		protected int height;
	}

	@Data
	public static class ImageDetails
	{
		protected ImageDetailItem lowResolution;
		protected ImageDetailItem thumbnail;
		protected ImageDetailItem standardResolution;
	}

	public String getThumbnailUrl()
	{
		// Gives null when the list is missing or empty, or its first entry is null, so callers
		// must handle a null URL.
		if(images != null && !images.isEmpty() && images.get(0) != null) {
			return images.get(0).getUrl();
		}
		return null;
	}
}
