package com.garmerex.arc.shelters.manager;

import android.content.Context;
import android.util.Log;

import com.garmerex.arc.shelters.model.VAFacility;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The bundled facilities (a JSON array of VAFacility), grouped by facility type. */
public class VAFacilitiesManager
{
	/** Gives the facilities file, or null when there is none. */
	public interface InputStreamSupplier
	{
		InputStream get(Context context);
	}

	private final Map<String, List<VAFacility>> facilitiesByType = new LinkedHashMap<>();

	/** Reads the facilities again; false when they could not be read, which leaves none. */
	public boolean load(Context context, InputStreamSupplier supplier)
	{
		facilitiesByType.clear();
		List<VAFacility> facilities = null;
		try (InputStream in = supplier == null ? null : supplier.get(context))
		{
			if (in != null)
			{
				facilities = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<List<VAFacility>>() {}.getType());
			}
		}
		catch (IOException | JsonParseException e)
		{
			Log.w("VAFacilitiesManager", "Can't read facilities", e);
		}

		if (facilities == null) return false;

		for (VAFacility facility : facilities)
		{
			if (facility == null || facility.getFacilityType() == null) continue;
			List<VAFacility> ofType = facilitiesByType.get(facility.getFacilityType());
			if (ofType == null)
			{
				ofType = new ArrayList<>();
				facilitiesByType.put(facility.getFacilityType(), ofType);
			}
			ofType.add(facility);
		}
		return true;
	}

	public Map<String, List<VAFacility>> getFacilitiesByType()
	{
		return facilitiesByType;
	}
}
