/*
 * Shows facilities on a map held in a SupportMapFragment child, using overlay adapters for points
 * of interest and the current location taken from MapOverlayManager. mSelectedOverlays holds the
 * overlays drawn on the map, and mAwaitingResponse holds the ones still owing a data callback. A
 * filter event hands the filtered points to the points-of-interest overlay and redraws all
 * selected overlays from the data they already hold. When no overlay is still awaited, the
 * progress view is hidden and the camera fits fixed bounds. Tapping an info window looks up the
 * marker's object through the overlays and opens the detail activity for a point of interest.
 */
package com.garmerex.arc.shelters.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.FacilitiesFilteredDataChangedEvent;
import com.garmerex.arc.shelters.activity.SheltersDetailActivity;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.arc.shelters.view.adapter.PointsOfInterestMapOverlayAdapter;
import com.garmerex.helper.BusHelper;
import com.garmerex.maps.util.MapBoundsBuilder;
import com.garmerex.maps.util.MapUtils;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.mapoverlays.MapOverlayManager;
import com.garmerex.util.mapoverlays.overlays.CurrentLocationMapOverlayAdapter;
import com.garmerex.util.mapoverlays.overlays.MapOverlayAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.HashSet;

@Views.Injectable
public class SheltersMapFragment extends Fragment implements MapOverlayAdapter.OnDataUpdateListener, GoogleMap.OnInfoWindowClickListener
{

    /**
     * Tag used to find and reuse the child map fragment when the view is recreated.
     */
    private static final String MAP_FRAGMENT = "map";

    private PointsOfInterestMapOverlayAdapter mPoisAdapter;
    private SupportMapFragment mMapFragment;
    private View mProgressSpinner;
    /**
     * As a HashSet, each overlay appears at most once and the iteration order is unspecified.
     */
    private Collection<MapOverlayAdapter> mSelectedOverlays = new HashSet<>();
    /**
     * onUpdate and onFailed act only on overlays in this set, so callbacks for overlays that are
     * not awaited are ignored.
     */
    private Collection<MapOverlayAdapter> mAwaitingResponse = new HashSet<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(final LayoutInflater inflater,
                                       final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.shelter_map_view, container, false);

        mProgressSpinner = view.findViewById(R.id.progress);

        LocalisationHelper.localise(view);
        return view;
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A map fragment the child manager already holds under the tag is reused; otherwise a new
        // one is added.
        mMapFragment =
            (SupportMapFragment) getChildFragmentManager().findFragmentByTag(MAP_FRAGMENT);
        if (mMapFragment == null)
        {
            mMapFragment = new SupportMapFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.map, mMapFragment, MAP_FRAGMENT).commit();
        }

        // Each overlay is drawn only if the manager returns one for that class.
        mPoisAdapter =
            MapOverlayManager.getInstance().getOverlay(PointsOfInterestMapOverlayAdapter.class);
        if (mPoisAdapter != null)
        {
            mSelectedOverlays.add(mPoisAdapter);
        }
        CurrentLocationMapOverlayAdapter overlay =
            MapOverlayManager.getInstance().getOverlay(CurrentLocationMapOverlayAdapter.class);
        if (overlay != null)
        {
            mSelectedOverlays.add(overlay);
        }

        // Once the map is ready, zoom controls are enabled and info window taps are routed to
        // onInfoWindowClick.
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap)
            {
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.setOnInfoWindowClickListener(SheltersMapFragment.this);
            }
        });
    }

    @Override public void onStart()
    {
        super.onStart();

        BusHelper.getInstance().register(this);
    }

    @Override public void onStop()
    {
        BusHelper.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint());
    }

    /**
     * Opens the page at a fixed cache URI, and only if the intent factory returns an intent.
     */
    public void onNoSheltersClicked(View view)
    {
        Intent intent = UiSettings.getInstance().getIntentFactory()
            .getIntentForPageUri(view.getContext(), Uri.parse("cache://pages/1010856.json"));
        if (intent != null)
        {
            startActivity(intent);
        }
    }

    @Override public void onUpdate(final MapOverlayAdapter overlay)
    {
        // The overlay is drawn only if it was being awaited, and only once the map is ready and
        // the fragment is still attached to an activity.
        if (mAwaitingResponse.remove(overlay))
        {
            mMapFragment.getMapAsync(new OnMapReadyCallback()
            {
                @Override public void onMapReady(final GoogleMap googleMap)
                {
                    FragmentActivity activity = getActivity();
                    if (activity == null)
                    {
                        return;
                    }
                    overlay.populateMap(activity, googleMap);
                    checkForLoadingFinished(googleMap);
                }
            });
        }
    }

    @Override public void onFailed(final MapOverlayAdapter adapter)
    {
        // A failed overlay draws nothing but still counts as answered, so loading can still
        // finish.
        if (mAwaitingResponse.remove(adapter))
        {
            mMapFragment.getMapAsync(new OnMapReadyCallback()
            {
                @Override public void onMapReady(final GoogleMap googleMap)
                {
                    checkForLoadingFinished(googleMap);
                }
            });
        }
    }

    /**
     * Runs only when no overlay is awaited. The camera is fitted to bounds built from four fixed
     * coordinates, so the view is the same whatever the overlays contain.
     */
    private void checkForLoadingFinished(final GoogleMap googleMap)
    {
        if (mAwaitingResponse.isEmpty())
        {
            if (mProgressSpinner != null)
            {
                mProgressSpinner.setVisibility(View.GONE);
            }
            MapBoundsBuilder boundsBuilder = new MapBoundsBuilder();
            boundsBuilder.include(new LatLng(47.98, -133.5937));
            boundsBuilder.include(new LatLng(46.8, -54.1406));
            boundsBuilder.include(new LatLng(29.22, -134.6484));
            boundsBuilder.include(new LatLng(27.37, -59.0625));
            MapUtils.zoomToBounds(getActivity(), googleMap, boundsBuilder.build(), 0, true);
        }
    }

    /**
     * Clears the map and the awaited set. With loadData, every selected overlay is awaited and
     * asked for data, and drawing happens in onUpdate. Without it, each overlay is drawn from its
     * held data and the empty awaited set ends loading at once.
     */
    private void refreshOverlays(final GoogleMap googleMap, final boolean loadData)
    {
        if (mProgressSpinner != null)
        {
            mProgressSpinner.setVisibility(View.VISIBLE);
        }
        googleMap.clear();
        mAwaitingResponse.clear();
        if (loadData)
        {
            mAwaitingResponse.addAll(mSelectedOverlays);
            for (MapOverlayAdapter overlay : mSelectedOverlays)
            {
                Log.d("3SC", "Fetch data from: " + overlay.getClass());
                overlay.getData(getActivity(), this);
            }
        }
        else
        {
            for (MapOverlayAdapter overlay : mSelectedOverlays)
            {
                overlay.populateMap(getActivity(), googleMap);
            }
            checkForLoadingFinished(googleMap);
        }
    }

    private void refreshOverlay(final GoogleMap googleMap, final MapOverlayAdapter overlay,
        final boolean loadData)
    {
        // With loadData, the overlay is removed and then added again, which fetches its data;
        // without it, every overlay is redrawn.
        if (loadData)
        {
            removeOverlay(googleMap, overlay);
            addOverlay(overlay, loadData);
        }
        else
        {
            refreshOverlays(googleMap, false);
        }
    }

    private void addOverlay(final MapOverlayAdapter overlay, final boolean loadData)
    {
        // add returns false for an overlay already selected, so adding it again does nothing.
        // Without loadData it goes straight to onUpdate, which draws it because it was just put in
        // the awaited set.
        if (mSelectedOverlays.add(overlay) && getActivity() != null)
        {
            mAwaitingResponse.add(overlay);
            if (loadData)
            {
                if (mProgressSpinner != null)
                {
                    mProgressSpinner.setVisibility(View.VISIBLE);
                }
                overlay.getData(getActivity(), this);
            }
            else
            {
                onUpdate(overlay);
            }
        }
    }

    private void removeOverlay(final GoogleMap googleMap, final MapOverlayAdapter overlay)
    {
        // The map is redrawn without the removed overlay only if it was actually selected.
        if (mSelectedOverlays.remove(overlay))
        {
            refreshOverlays(googleMap, false);
        }
    }

    @Override public void onInfoWindowClick(final Marker marker)
    {
        Object tag = null;
        // Uses the first non-null object any overlay returns for the marker; only a
        // PointOfInterest opens the detail screen.
        for (MapOverlayAdapter overlay : mSelectedOverlays)
        {
            tag = overlay.getObjectForMarker(marker);
            if (tag != null)
            {
                break;
            }
        }
        if (tag instanceof PointOfInterest)
        {
            PointOfInterest point = (PointOfInterest) tag;
            Intent intent = new Intent(getActivity(), SheltersDetailActivity.class);
            intent.putExtra(ShelterDetailsFragment.EXTRA_SHELTER, point);
            startActivity(intent);
        }
    }

    @Subscribe public void onFilteredDataChangedEvent(final FacilitiesFilteredDataChangedEvent event)
    {
        // The points are set before the map callback runs, so the redraw shows the new filter. The
        // redraw uses loadData false, so it draws from held data, and the progress view is shown
        // and hidden in the same call.
        mPoisAdapter.setPointsOfInterest(event.getFilteredItems());
        mMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap)
            {
                refreshOverlay(googleMap, mPoisAdapter, false);
            }
        });
    }
}
