package com.garmerex.arc.shelters.model;

import com.garmerex.arc.saf.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/** A facility of the bundled list, of one type such as "Red Cross Offices". */
public class VAFacility extends PointOfInterest
{
	private String facilityType;

	public String getFacilityType()
	{
		return facilityType;
	}

	@Override
	public int getIcon()
	{
		return R.drawable.white_circle;
	}

	@Override
	protected float getMarkerHue()
	{
		return BitmapDescriptorFactory.HUE_AZURE;
	}
}
