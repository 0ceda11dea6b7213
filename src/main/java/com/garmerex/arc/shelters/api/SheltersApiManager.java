/*
 * Builds request URLs for the shelters API and starts asynchronous GET requests against it. One
 * shared instance lives in a static field. Builder.build creates it and overwrites any earlier
 * one, while getInstance falls back to the default host and version with a warning if build was
 * never called. Each request method creates its own AsyncHttpClient on the base URL and issues the
 * GET with a relative path. It returns that client, or null when setting up the request threw.
 */
package com.garmerex.arc.shelters.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.obj.NameValuePair;
import net.callumtaylor.asynchttp.response.ResponseHandler;

public class SheltersApiManager
{
	public static final String SHELTERS_HOST = "api.shelters.example";
	public static final String SHELTERS_VERSION = "v1.5";

	public static final String API_SHELTERS = "poi/";
	public static final String API_ERV_RESOURCES = "ervs/%s/resources/";

	private static SheltersApiManager instance;

	private final String host, version;

	public String getHost()
	{
		return host;
	}

	public String getVersion()
	{
		return version;
	}

	public String getSheltersUrl()
	{
		// Joins scheme, host and version with slashes and ends in a slash, so relative paths such
		// as "poi/" append directly.
		return "https://" + host + "/" + version + "/";
	}

	public static SheltersApiManager getInstance()
	{
		if (instance == null)
		{
			Log.w(SheltersApiManager.class.getSimpleName(), "SheltersApiManager$getInstance called without first building the manager via SheltersApiManager$build. In future releases, doing so may throw an exception.");
			instance = new Builder().defaultHost().libraryVersion().build();
		}

		return instance;
	}
	
	public AsyncHttpClient getErvResources(long poiId, ResponseHandler responseHandler)
	{
		AsyncHttpClient client = null;

		try
		{
			// The id fills the %s placeholder, so poiId 42 requests "ervs/42/resources/" under the
			// base URL.
			String url = String.format(API_ERV_RESOURCES, poiId);
			client = new AsyncHttpClient(this.getSheltersUrl());
			client.get(url, responseHandler);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			client = null;
		}

		return client;
	}

	public AsyncHttpClient getPointsOfInterest(String appPackage, ResponseHandler responseHandler)
	{
		AsyncHttpClient client = null;

		try
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new NameValuePair("package", appPackage));
			client = new AsyncHttpClient(this.getSheltersUrl());
			// The app package is sent as the "package" query parameter on the "poi/" path.
			client.get(API_SHELTERS, params, responseHandler);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			client = null;
		}

		return client;
	}
	
	private SheltersApiManager(String host, String version)
	{
		this.host = host;
		this.version = version;
	}

	public static class Builder
	{
		private String version = null;
		private String host = null;

		public Builder host(String host)
		{
			this.host = host;
			return this;
		}

		public Builder defaultHost()
		{
			return host(SHELTERS_HOST);
		}

		public Builder version(String version)
		{
			this.version = version;
			return this;
		}

		public Builder libraryVersion()
		{
			return version(SHELTERS_VERSION);
		}

		public SheltersApiManager build()
		{
			// Missing settings are filled with the defaults instead of failing, so build always
			// yields a host and a version.
			if (version == null)
			{
				Log.w(SheltersApiManager.class.getSimpleName(), "SheltersApiManager$Builder$build called without first setting the API version. In future releases, doing so may throw an exception.");
				libraryVersion();
			}
			if (host == null)
			{
				Log.w(SheltersApiManager.class.getSimpleName(), "SheltersApiManager$Builder$build called without first setting the API host. In future releases, doing so may throw an exception.");
				defaultHost();
			}
			
			instance = new SheltersApiManager(host, version);
			return instance;
		}
	}
}
