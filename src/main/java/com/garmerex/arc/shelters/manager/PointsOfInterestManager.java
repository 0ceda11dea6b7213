/*
 * Keeps one shared instance holding the map's places: shelters and ERVs from the shelters API, and
 * VA facilities read through the supplier given to initialise. initialise must run first, or the
 * VA load fails. The managing flags pick which sources update reloads. VA facilities load on the
 * caller's thread before any request, and shelters are read in the response handler's onFinish.
 * getPointsOfInterest merges the current shelters with every facility group.
 */
package com.garmerex.arc.shelters.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garmerex.arc.shelters.api.SheltersApiManager;
import com.garmerex.arc.shelters.model.ERV;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.arc.shelters.model.VAFacility;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import net.callumtaylor.asynchttp.AsyncHttpClient;
import net.callumtaylor.asynchttp.response.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The facilities map's places: shelters and ERVs from the shelters API, and the bundled VA
 * facilities. Lists are never null; each update ends with one call on the main thread.
 */
public class PointsOfInterestManager
{
	public interface OnUpdateListener
	{
		void onUpdate();

		void onUpdateFailed();
	}

	private static final PointsOfInterestManager instance = new PointsOfInterestManager();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final VAFacilitiesManager vaFacilitiesManager = new VAFacilitiesManager();
	private VAFacilitiesManager.InputStreamSupplier supplier;
	/**
	 * Replaced as a whole by readShelters only after a full successful parse, so a failed fetch
	 * keeps the previous list.
	 */
	private List<PointOfInterest> shelters = new ArrayList<>();
	private boolean managingShelters;
	private boolean managingVAFacilities;

	public static PointsOfInterestManager getInstance()
	{
		return instance;
	}

	public void initialise(Context context, VAFacilitiesManager.InputStreamSupplier supplier)
	{
		this.supplier = supplier;
	}

	public void setManagingShelters(boolean managingShelters)
	{
		this.managingShelters = managingShelters;
	}

	public void setManagingVAFacilities(boolean managingVAFacilities)
	{
		this.managingVAFacilities = managingVAFacilities;
	}

	/** Reloads every managed source. */
	public void update(final Context context, final OnUpdateListener listener)
	{
		// When VA facilities aren't managed, this counts as loaded.
		final boolean facilitiesLoaded = !managingVAFacilities || vaFacilitiesManager.load(context, supplier);

		if (!managingShelters)
		{
			// Posted rather than called directly, so the listener hears back on the main thread
			// after update has returned.
			handler.post(() -> finish(listener, facilitiesLoaded));
			return;
		}

		AsyncHttpClient client = SheltersApiManager.getInstance().getPointsOfInterest(context.getPackageName(), new JsonResponseHandler()
		{
			@Override
			public void onFinish()
			{
				// Overall success needs both the shelter response to parse and the VA facilities
				// to have loaded.
				finish(listener, readShelters(this) && facilitiesLoaded);
			}
		});

		// A null client is treated as a request that was never sent, and is reported as a failure.
		if (client == null)
		{
			handler.post(() -> finish(listener, false));
		}
	}

	/** Reloads the VA facilities only. */
	public void updateVaFacilities(Context context, final OnUpdateListener listener)
	{
		final boolean loaded = vaFacilitiesManager.load(context, supplier);
		handler.post(() -> finish(listener, loaded));
	}

	private static void finish(OnUpdateListener listener, boolean success)
	{
		if (listener == null) return;
		if (success) listener.onUpdate();
		else listener.onUpdateFailed();
	}

	/** Takes the API's places (each with "type" shelter or erv); false when the response can't be used. */
	private boolean readShelters(JsonResponseHandler response)
	{
		JsonElement content = response.getContent();
		// Anything but a 2xx status with a JSON array body fails. For example, 404 / 100 is 4, and
		// an object body is not an array.
		if (response.getConnectionInfo() == null || response.getConnectionInfo().responseCode / 100 != 2 || content == null || !content.isJsonArray())
		{
			return false;
		}

		List<PointOfInterest> read = new ArrayList<>();
		Gson gson = new Gson();
		try
		{
			for (JsonElement item : content.getAsJsonArray())
			{
				// Items whose "type" is "erv", in any case, are read as ERV so their position is
				// parsed. Everything else, including items without a type, becomes a plain
				// PointOfInterest.
				boolean erv = item.isJsonObject() && item.getAsJsonObject().has("type") && "erv".equalsIgnoreCase(item.getAsJsonObject().get("type").getAsString());
				read.add(gson.fromJson(item, erv ? ERV.class : PointOfInterest.class));
			}
		}
		catch (JsonParseException | IllegalStateException e)
		{
			return false;
		}

		shelters = read;
		return true;
	}

	/** Shelters and ERVs. */
	public List<? extends PointOfInterest> getShelterPointsOfInterest()
	{
		return Collections.unmodifiableList(shelters);
	}

	/** The VA facilities by type. */
	public Map<String, List<VAFacility>> getFacilitiesByType()
	{
		return vaFacilitiesManager.getFacilitiesByType();
	}

	/** Every place. */
	public List<? extends PointOfInterest> getPointsOfInterest()
	{
		// Builds a fresh list on each call: shelters first, then the facilities in the type order
		// the VA manager keeps.
		List<PointOfInterest> all = new ArrayList<>(shelters);
		for (List<VAFacility> facilities : getFacilitiesByType().values())
		{
			all.addAll(facilities);
		}
		return all;
	}
}
