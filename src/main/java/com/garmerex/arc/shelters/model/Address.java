package com.garmerex.arc.shelters.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A postal address; country is an ISO code such as US or DE. */
public class Address implements Serializable
{
	private List<String> lines;
	private String city;
	private String state;
	private String postcode;
	private String country;

	public String getState()
	{
		return state;
	}

	public String getCountry()
	{
		return country;
	}

	/** The non-empty parts, joined by the separator. */
	public String toString(String separator)
	{
		List<String> parts = new ArrayList<>();
		if (lines != null) parts.addAll(lines);
		parts.add(city);
		parts.add(TextUtils.isEmpty(state) ? postcode : TextUtils.isEmpty(postcode) ? state : state + " " + postcode);
		List<String> shown = new ArrayList<>();
		for (String part : parts)
		{
			if (!TextUtils.isEmpty(part)) shown.add(part);
		}
		return TextUtils.join(separator, shown);
	}
}
