/*
 * Shows a full map with a single marker for the object passed in. The object comes from the
 * fragment arguments on first creation and from saved state afterwards. On save it is written back
 * only when it is Serializable. Once the embedded map is ready, gestures and zoom controls are
 * enabled. populateMap then places the marker, or shows an error and closes the host activity for
 * anything that is not a PointOfInterest.
 */
package com.garmerex.arc.shelters.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.maps.util.MapUtils;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;

/**
 * Map view for a given POI or ERV
 */
public class MapDetailFragment extends Fragment
{
	//Extras
	public static final String EXTRA_OBJECT = "extra";

	//Globals
	private Object extra;
	private SupportMapFragment mapFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.map_view, container, false);

		if(savedInstanceState == null)
		{
			if(getArguments() != null)
			{
				extra = getArguments().get(EXTRA_OBJECT);
			}
		}
		else
		{
			// On recreation the arguments are ignored and the object saved under
			// "current_settings" is used; it is null if nothing was saved there.
			extra = savedInstanceState.get("current_settings");
		}

		LocalisationHelper.localise(view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		//Setup map
		mapFragment = new SupportMapFragment();
		getFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
		mapFragment.getMapAsync(new OnMapReadyCallback()
		{
			@Override
			public void onMapReady(GoogleMap googleMap)
			{
				//Setup map
				googleMap.getUiSettings().setAllGesturesEnabled(true);
				googleMap.getUiSettings().setZoomControlsEnabled(true);

				populateMap(googleMap, extra);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (extra instanceof Serializable)
		{
			outState.putSerializable("current_settings", (Serializable) extra);
		}
	}

	private void populateMap(GoogleMap map, Object extra)
	{
		// A null extra also takes the error branch, since instanceof is false for null.
		if(extra instanceof PointOfInterest)
		{
			populatePointOfInterestMap(map, (PointOfInterest) extra);
		}
		else
		{
			Toast.makeText(getActivity(), "Error while loading the map", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}

	private void populatePointOfInterestMap(GoogleMap map, PointOfInterest pointOfInterest)
	{
		MarkerOptions options = new MarkerOptions();
		options.position(pointOfInterest.getLatLng());
		options.title(pointOfInterest.getName());

		map.addMarker(options);
		// Centres the camera on the marker at zoom level 14.
		MapUtils.zoomToLocation(map, pointOfInterest.getLatLng(), 14, false);
	}
}
