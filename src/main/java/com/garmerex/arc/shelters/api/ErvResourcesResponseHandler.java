package com.garmerex.arc.shelters.api;

import com.garmerex.arc.shelters.model.Resource;
import com.google.gson.reflect.TypeToken;

import net.callumtaylor.asynchttp.response.GsonResponseHandler;

import java.util.List;

/** Reads an ERV's resources (a JSON array of Resource). */
public class ErvResourcesResponseHandler extends GsonResponseHandler<List<Resource>>
{
	public ErvResourcesResponseHandler()
	{
		super(new TypeToken<List<Resource>>() {}.getType());
	}

	/** The resources, or null when the request failed. */
	public List<Resource> getResources()
	{
		return getConnectionInfo() != null && getConnectionInfo().responseCode / 100 == 2 ? getContent() : null;
	}
}
