/*
 * Carries one finished feed response, the parsed images and the connection details, from the
 * handler to bus subscribers. Either field may be null.
 */
package com.garmerex.arc.instagram.model;

import java.util.List;

import lombok.Data;
import net.callumtaylor.asynchttp.obj.ConnectionInfo;

@Data
public class ImageResponseEvent
{
	protected List<Image> images;
	protected ConnectionInfo connectionInfo;

	public ImageResponseEvent(List<Image> images, ConnectionInfo connectionInfo)
	{
		this.images = images;
		this.connectionInfo = connectionInfo;
	}
}
