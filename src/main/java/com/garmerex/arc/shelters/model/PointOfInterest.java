package com.garmerex.arc.shelters.model;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.garmerex.arc.saf.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A place on the facilities map; a plain one is a shelter. */
public class PointOfInterest implements Serializable
{
	private long id;
	private String name;
	private Double latitude;
	private Double longitude;
	private Address address;
	private List<String> urls;
	private List<String> phoneNumbers;
	private List<String> faxNumbers;

	public long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/** The position, or null when it is unknown. */
	public LatLng getLatLng()
	{
		return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
	}

	public Address getAddress()
	{
		return address;
	}

	public List<String> getUrls()
	{
		return urls == null ? new ArrayList<>() : urls;
	}

	public List<String> getPhoneNumbers()
	{
		return phoneNumbers == null ? new ArrayList<>() : phoneNumbers;
	}

	public List<String> getFaxNumbers()
	{
		return faxNumbers == null ? new ArrayList<>() : faxNumbers;
	}

	@DrawableRes
	public int getIcon()
	{
		return R.drawable.red_circle;
	}

	/** The hue of this kind of place's marker. */
	protected float getMarkerHue()
	{
		return BitmapDescriptorFactory.HUE_RED;
	}

	/** A marker titled with the name, or null without a position. */
	public MarkerOptions createMapMarker(Context context)
	{
		LatLng position = getLatLng();
		if (position == null) return null;

		return new MarkerOptions()
			.position(position)
			.title(getName())
			.icon(BitmapDescriptorFactory.defaultMarker(getMarkerHue()));
	}
}
