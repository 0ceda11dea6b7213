/*
 * Parses the JSON body into a list of Image and, once the request finishes, posts the parsed
 * content with its connection details as one event on the shared bus.
 */
package com.garmerex.arc.instagram.helper;

import com.garmerex.arc.instagram.model.Image;
import com.garmerex.arc.instagram.model.ImageResponseEvent;
import com.garmerex.helper.BusHelper;

import java.lang.reflect.Type;
import java.util.List;

import net.callumtaylor.asynchttp.response.GsonResponseHandler;

public class ImageFeedResponseHandler extends GsonResponseHandler<List<Image>>
{
	public ImageFeedResponseHandler(Type type)
	{
		super(type);
	}

	/**
	 * Does nothing, because the result is posted from onFinish.
	 */
	@Override
	public void onSuccess()
	{
	}

	@Override
	public void onFinish()
	{
		super.onFinish();

		// The content can be null; the fragment checks both fields before use.
		BusHelper.getInstance().post(new ImageResponseEvent(this.getContent(), this.getConnectionInfo()));
	}
}
