package com.garmerex.arc.shelters;

import com.garmerex.storm.language.lib.helper.LocalisationHelper;

/** Where facilities are: in the USA (country US) or overseas. The label is what the region spinner shows. */
public enum Region
{
	USA("US", "_FACILITIES_REGION_USA"),
	OVERSEAS("OVERSEAS", "_FACILITIES_REGION_OVERSEAS");

	private final String country;
	private final String label;

	Region(String country, String label)
	{
		this.country = country;
		this.label = label;
	}

	public String getCountry()
	{
		return country;
	}

	@Override
	public String toString()
	{
		return LocalisationHelper.localise(label);
	}
}
