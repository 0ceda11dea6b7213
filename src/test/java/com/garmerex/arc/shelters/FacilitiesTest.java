/*
 * Tests the facilities tab through its map and list child fragments and the shared AppTest base.
 * openTab starts the main activity as a veteran, moves the pager to the facilities page and stores
 * the SheltersFragment in a field. The helpers use that field to reach the list or map fragment,
 * so openTab must run before them. Types are picked from the dialog behind the floating button and
 * regions from a spinner, and each change is checked against the map's markers and the list's
 * section headers. The other tests cover a failing data source and the detail screens.
 */
package com.garmerex.arc.shelters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.AppTest;
import com.garmerex.arc.saf.MainActivity;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.activity.MapDetailActivity;
import com.garmerex.helper.BusHelper;
import com.garmerex.arc.shelters.activity.SheltersDetailActivity;
import com.garmerex.arc.shelters.fragment.SheltersFragment;
import com.garmerex.arc.shelters.fragment.SheltersListFragment;
import com.garmerex.arc.shelters.fragment.SheltersMapFragment;
import com.garmerex.arc.shelters.manager.PointsOfInterestManager;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The facilities tab: both sources on the map and in the list, filters, details and errors. */
public class FacilitiesTest extends AppTest
{
	/**
	 * Set only by openTab, and read by fragment(), map() and pickType().
	 */
	private SheltersFragment shelters;

	@Test
	public void facilitiesFollowTypeAndRegionOnTheMapAndInTheList()
	{
		openTab();
		// Data loads asynchronously, so the test waits until the list has items before reading
		// headers and markers.
		waitFor(() -> list().getAdapter().getItemCount() > 0);
		assertEquals(List.of("New York", "Texas"), headers());
		assertEquals(2, map().getMarkers().size());

		pickType("Shelters");
		assertEquals(4, map().getMarkers().size());
		assertEquals(List.of("", "Oregon", "Texas"), headers());

		pickType("Vet Centers");
		((Spinner)fragment(SheltersListFragment.class).getView().findViewById(R.id.region_spinner)).setSelection(Region.OVERSEAS.ordinal());
		shadowOf(Looper.getMainLooper()).idle();
		// Vet Centers overseas has no matches, which is reported as a toast.
		assertEquals("No facilities of this type were found.", ShadowToast.getTextOfLatestToast());

		pickType("Red Cross Offices");
		((Spinner)fragment(SheltersListFragment.class).getView().findViewById(R.id.region_spinner)).setSelection(Region.OVERSEAS.ordinal());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, map().getMarkers().size());
		assertEquals("Red Cross Office Ramstein", map().getMarkers().get(0).getTitle());

		map().clickInfoWindow(map().getMarkers().get(0));
		Intent details = nextStarted();
		while (!SheltersDetailActivity.class.getName().equals(details.getComponent().getClassName())) details = nextStarted();
		assertEquals("Red Cross Office Ramstein", ((PointOfInterest)details.getSerializableExtra("extra_shelter")).getName());
	}

	@Test
	public void aFailedUpdateShowsItsErrorOnTheFacilitiesTabOnly()
	{
		// The manager is given a provider lambda that returns null for any context, which the test
		// expects to make every load fail.
		PointsOfInterestManager.getInstance().initialise(app(), context -> null);
		List<FacilitiesFilteredDataChangedEvent> updates = new ArrayList<>();
		// An anonymous bus subscriber records filtered-data events so the test can wait for the
		// first update before checking that no toast has appeared.
		Object listener = new Object()
		{
			@Subscribe
			public void onUpdate(FacilitiesFilteredDataChangedEvent update)
			{
				updates.add(update);
			}
		};
		BusHelper.getInstance().register(listener);
		grantLocationAndNotifications();
		app().setUserType(MainApplication.USER_VETERAN);
		MainActivity main = start(MainActivity.class);
		waitFor(() -> !updates.isEmpty());
		BusHelper.getInstance().unregister(listener);
		// The failure shows nothing while the tabs start up; only the refresh below, made from the
		// facilities list, must show the error.
		assertEquals(0, ShadowToast.shownToastCount());

		// The pager's first child is taken as its tab strip, and the strip's child 2 is clicked to
		// reach the facilities tab.
		PagerTabStrip tabs = (PagerTabStrip)((ViewPager)main.findViewById(R.id.view_pager)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.list_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_refresh));
		waitFor(() -> "Facilities could not be loaded.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailsShowTheFacilityAndAnErvItsResourcesAndWhereItWasSeen()
	{
		openTab();
		waitFor(() -> !PointsOfInterestManager.getInstance().getShelterPointsOfInterest().isEmpty());
		// Index 1 is a shelter with a street address and index 2 is the item the test names erv,
		// both taken from the loaded shelter list.
		PointOfInterest shelter = PointsOfInterestManager.getInstance().getShelterPointsOfInterest().get(1);
		PointOfInterest erv = PointsOfInterestManager.getInstance().getShelterPointsOfInterest().get(2);
		// Closing everything first means the detail screens below are started with no earlier
		// activities still open.
		closeAll();

		SheltersDetailActivity detail = start(SheltersDetailActivity.class, new Intent(app(), SheltersDetailActivity.class).putExtra("extra_shelter", shelter));
		// The address spans three lines: street, city, then state and postcode.
		assertEquals("1750 SW Salmon St\nPortland\nOR 97205", ((TextView)detail.findViewById(R.id.shelters_details_address)).getText().toString());
		assertEquals(2, ((LinearLayout)detail.findViewById(R.id.contacts_card)).getChildCount());
		detail.findViewById(R.id.directions).performClick();
		// Directions open a maps URL with the facility's latitude and longitude as the
		// destination.
		assertEquals("http://maps.google.com/maps?daddr=45.5189,-122.6865", nextStarted().getDataString());

		detail.findViewById(R.id.map_click).performClick();
		Intent mapIntent = nextStarted();
		assertEquals(MapDetailActivity.class.getName(), mapIntent.getComponent().getClassName());
		MapDetailActivity mapDetail = start(MapDetailActivity.class, mapIntent);
		shadowOf(Looper.getMainLooper()).idle();
		GoogleMap[] full = new GoogleMap[1];
		((SupportMapFragment)mapDetail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> full[0] = m);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, full[0].getMarkers().size());
		// After being recreated by rotation, the map screen must stay open.
		mapDetail = rotate(mapDetail);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mapDetail.isFinishing());

		SheltersDetailActivity ervDetail = start(SheltersDetailActivity.class, new Intent(app(), SheltersDetailActivity.class).putExtra("extra_shelter", erv));
		LinearLayout resources = ervDetail.findViewById(R.id.resources_card);
		// The resources card becomes visible only after its data loads, so the test waits for that
		// before counting one plus three children.
		waitFor(() -> resources.getVisibility() == View.VISIBLE);
		assertEquals(1 + 3, resources.getChildCount());
		TextView address = ervDetail.findViewById(R.id.shelters_details_address);
		// Instead of ending with a street line, this address ends with latitude and longitude.
		assertTrue(address.getText().toString().endsWith("29.7604, -95.3698"));
	}

	private void openTab()
	{
		grantLocationAndNotifications();
		app().setUserType(MainApplication.USER_VETERAN);
		MainActivity main = start(MainActivity.class);
		((ViewPager)main.findViewById(R.id.view_pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments())
		{
			// If several SheltersFragment instances exist the last one wins, and if there are none
			// the field keeps its earlier value.
			if (fragment instanceof SheltersFragment) shelters = (SheltersFragment)fragment;
		}
	}

	private <F extends Fragment> F fragment(Class<F> type)
	{
		for (Fragment fragment : shelters.getChildFragmentManager().getFragments())
		{
			if (type.isInstance(fragment)) return type.cast(fragment);
		}
		// Fails the test when no child fragment of that type is attached.
		throw new AssertionError("no " + type.getSimpleName());
	}

	private RecyclerView list()
	{
		return fragment(SheltersListFragment.class).getView().findViewById(R.id.recycler_view);
	}

	private List<String> headers()
	{
		RecyclerView.Adapter adapter = list().getAdapter();
		List<String> headers = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++)
		{
			// Only items of this view type are bound and read for a header text; rows of any other
			// type are skipped.
			if (adapter.getItemViewType(i) != 0b100000000) continue;
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			headers.add(((TextView)holder.itemView.findViewById(R.id.header)).getText().toString());
		}
		return headers;
	}

	private GoogleMap map()
	{
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment)fragment(SheltersMapFragment.class).getChildFragmentManager().findFragmentByTag("map")).getMapAsync(m -> map[0] = m);
		shadowOf(Looper.getMainLooper()).idle();
		return map[0];
	}

	private void pickType(String type)
	{
		shelters.getView().findViewById(R.id.fab).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
		{
			// Every entry whose text equals the type is clicked, so with no matching entry nothing
			// is clicked.
			if (type.equals(dialog.getListView().getAdapter().getItem(i))) shadowOf(dialog).clickOnItem(i);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
