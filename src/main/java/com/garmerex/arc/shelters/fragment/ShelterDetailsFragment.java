/*
 * Fills the shelter detail screen for one PointOfInterest. onActivityCreated takes the shelter
 * from saved state, or else from the host activity's intent extra, and closes the activity if
 * neither has one. Otherwise it fills the name, address and contact cards and adds a static header
 * map. For an ERV it also requests the resources and lists them when the response finishes. A
 * click on the header map opens MapDetailActivity with a shared-element transition, the directions
 * card opens an external maps view, and the options menu shares the address as plain text.
 */
package com.garmerex.arc.shelters.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.MenuItemCompat;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.activity.MapDetailActivity;
import com.garmerex.arc.shelters.api.ErvResourcesResponseHandler;
import com.garmerex.arc.shelters.api.SheltersApiManager;
import com.garmerex.arc.shelters.model.Address;
import com.garmerex.arc.shelters.model.ERV;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.arc.shelters.model.Resource;
import com.garmerex.arc.shelters.util.AddressFormatter;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import net.alnovel.bearing.Bearing;
import net.alnovel.bearing.geocoding.GeocodingTask;

public class ShelterDetailsFragment extends Fragment implements View.OnClickListener
{
	public static final String EXTRA_SHELTER = "extra_shelter";

	private PointOfInterest mShelter;

	private TextView name;
	private TextView sheltersDetailsAddress;

	private ViewGroup resourcesCard;
	private ViewGroup contactsCard;
	private ViewGroup directionsCard;

	/**
	 * Request code checked in onRequestPermissionsResult before starting directions.
	 */
	private static final int REQUEST_LOCATION_PERMISSIONS = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.shelters_details, container, false);

		name = (TextView) scrollView.findViewById(R.id.name);
		sheltersDetailsAddress = (TextView) scrollView.findViewById(R.id.shelters_details_address);
		resourcesCard = (LinearLayout) scrollView.findViewById(R.id.resources_card);
		contactsCard = (LinearLayout) scrollView.findViewById(R.id.contacts_card);
		directionsCard = (LinearLayout) scrollView.findViewById(R.id.directions);

		scrollView.findViewById(R.id.map_click).setOnClickListener(this);
		directionsCard.setOnClickListener(this);

		LocalisationHelper.localise(scrollView);

		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Saved state takes priority over the intent extra, so a restored fragment keeps the
		// shelter stored there rather than re-reading the launch intent.
		if(savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SHELTER) && savedInstanceState.get(EXTRA_SHELTER) != null)
		{
			mShelter = (PointOfInterest) savedInstanceState.get(EXTRA_SHELTER);
		}
		else if(getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey(EXTRA_SHELTER) && getActivity().getIntent().getExtras().get(EXTRA_SHELTER) != null)
		{
			mShelter = (PointOfInterest) getActivity().getIntent().getExtras().get(EXTRA_SHELTER);
		}

		// With no shelter there is nothing to show, so the host activity is closed and no views
		// are filled.
		if(mShelter == null)
		{
			getActivity().finish();
		}
		else
		{
			// The header map is a separate fragment; it receives a marker below only when the
			// shelter has coordinates.
			MapFragment mapFragment = new MapFragment();
			getFragmentManager().beginTransaction().replace(R.id.header_map, mapFragment).commit();

			name.setText(mShelter.getName());

			setupAddress();
			setupContacts();

			if (mShelter instanceof ERV)
			{
				// ERV resources are fetched on each creation; the resources card becomes visible
				// only if at least one resource arrives.
				SheltersApiManager.getInstance().getErvResources(mShelter.getId(), new ErvResourcesResponseHandler()
				{
					@Override
					public void onFinish()
					{
						super.onFinish();

						List<Resource> resources = getResources();

						if(resources != null && resources.size() > 0)
						{
							for(Resource resource: resources)
							{
								View card = LayoutInflater.from(getActivity()).inflate(R.layout.erv_resources_list_item, null, false);
								((TextView) card.findViewById(R.id.name)).setText(resource.getName());
								resourcesCard.addView(card);
							}

							resourcesCard.setVisibility(View.VISIBLE);
						}
					}
				});
			}

			if(mShelter.getLatLng() != null)
			{
				final MarkerOptions options = new MarkerOptions();
				options.position(mShelter.getLatLng());
				options.title(mShelter.getName());

				// The marker options are built beforehand so the callback only adds them; the
				// camera jumps to zoom 10 with gestures and zoom controls off, which makes the
				// header a fixed preview.
				mapFragment.getMapAsync(new OnMapReadyCallback()
				{
					@Override
					public void onMapReady(GoogleMap googleMap)
					{
						googleMap.getUiSettings().setZoomControlsEnabled(false);
						googleMap.getUiSettings().setAllGesturesEnabled(false);
						googleMap.addMarker(options);
						googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(options.getPosition(), 10f));
					}
				});
			}
		}
	}

	private void setupAddress()
	{
		Address address = mShelter.getAddress();

		// With no address, a shelter that has coordinates shows them as a last-seen position at
		// once, and reverse geocoding then replaces them with a readable address. This branch
		// returns early, so the directions card visibility set at the end of the method is not
		// applied here.
		if(address == null)
		{
			if(mShelter.getLatLng() != null)
			{
				// For example, coordinates 40.7 and -74.0 show as the localised last-seen label
				// followed by "40.7, -74.0".
				sheltersDetailsAddress.setText(String.format("%s %s, %s", LocalisationHelper.localise("_FACILITIES_DETAILS_ERV_LAST_SEEN"), mShelter.getLatLng().latitude, mShelter.getLatLng().longitude));
				sheltersDetailsAddress.setVisibility(View.VISIBLE);

				final Activity activity = getActivity();
				final ProgressDialog dialog = new ProgressDialog(activity);
				dialog.setIndeterminate(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				LatLng location = mShelter.getLatLng();
				// Reverse geocode the last known position into a readable address
				final GeocodingTask task = Bearing.with(getActivity())
						.geocode(location.latitude, location.longitude)
						.results(1)
						.listen(new GeocodingTask.Listener()
				{
					@Override
					public void onSuccess(List<android.location.Address> addresses)
					{
						dialog.dismiss();

						// Only the first result is used, matching results(1); a null or empty list
						// leaves the coordinate text in place.
						if(addresses != null && !addresses.isEmpty())
						{
							AddressFormatter formatter = new AddressFormatter(addresses.get(0));
							String address = formatter.includeAllLines().build();

							sheltersDetailsAddress.setText(LocalisationHelper.localise("_FACILITIES_DETAILS_ERV_LAST_SEEN") + " " + address);
						}
					}

					@Override
					public void onFailure()
					{
						dialog.dismiss();
					}
				});
				task.start();

				// Any dismissal, whether from success, failure or cancelling the dialog, cancels
				// the geocoding task.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						task.cancel(true);
					}
				});
			}
			else
			{
				sheltersDetailsAddress.setVisibility(View.GONE);
			}

			return;
		}

		// Address lines are joined with newlines, and the view is hidden if that produces an empty
		// string.
		String addressStr = address.toString("\n");
		if(!TextUtils.isEmpty(addressStr))
		{
			sheltersDetailsAddress.setText(addressStr);
			sheltersDetailsAddress.setVisibility(View.VISIBLE);
		}
		else
		{
			sheltersDetailsAddress.setVisibility(View.GONE);
		}

		// Directions need coordinates, so the card is shown only when the shelter has a LatLng.
		directionsCard.setVisibility(mShelter.getLatLng() != null ? View.VISIBLE : View.GONE);
	}

	private void setupContacts()
	{
		// Set as soon as any website, phone or fax card is added; the whole contacts card is
		// hidden when all three lists are empty.
		boolean contacts = false;

		for(final String url : mShelter.getUrls())
		{
			// Passing contactsCard as parent with attachToRoot false applies its layout
			// parameters, while the explicit addView does the attaching.
			View card = LayoutInflater.from(getActivity()).inflate(R.layout.shelters_contact_item, contactsCard, false);
			ImageView image = (ImageView) card.findViewById(R.id.image);
			image.setImageResource(R.drawable.ic_web_black_36dp);
			TextView detailsView = (TextView) card.findViewById(R.id.details_text);
			detailsView.setText(LocalisationHelper.localise("_FACILITIES_DETAILS_CONTACT_WEBSITE"));
			detailsView.setPaintFlags(detailsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			detailsView.setTextColor(Color.BLUE);
			contactsCard.addView(card);

			card.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			});

			contacts = true;
		}

		for(final String phone : mShelter.getPhoneNumbers())
		{
			View card = LayoutInflater.from(getActivity()).inflate(R.layout.shelters_contact_item, contactsCard, false);
			ImageView image = (ImageView) card.findViewById(R.id.image);
			image.setImageResource(R.drawable.ic_phone_black_36dp);
			TextView detailsView = (TextView) card.findViewById(R.id.details_text);
			detailsView.setText(phone);
			contactsCard.addView(card);

			card.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// The pattern keeps digits, plus signs and vertical bars and drops everything
					// else, so "(555) 123-4567" dials "5551234567".
					intent.setData(Uri.parse("tel:" + phone.replaceAll("[^0-9|+]", "")));
					// The dialer starts only if some app handles ACTION_DIAL; otherwise the tap
					// does nothing.
					if (intent.resolveActivity(v.getContext().getPackageManager()) != null)
					{
						startActivity(intent);
					}
				}
			});

			contacts = true;
		}

		for(String fax : mShelter.getFaxNumbers())
		{
			// Fax cards are display-only, with no click listener, and show the number followed by
			// the localised fax label.
			View card = LayoutInflater.from(getActivity()).inflate(R.layout.shelters_contact_item, contactsCard, false);
			ImageView image = (ImageView) card.findViewById(R.id.image);
			image.setImageResource(R.drawable.ic_phone_black_36dp);
			TextView detailsView = (TextView) card.findViewById(R.id.details_text);
			detailsView.setText(fax + " " + LocalisationHelper.localise("_FACILITIES_DETAILS_FAX"));
			contactsCard.addView(card);

			contacts = true;
		}

		contactsCard.setVisibility(contacts ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		// Both actions need coordinates, so a click on either view is ignored for a shelter
		// without a LatLng.
		if(v.getId() == R.id.map_click && mShelter.getLatLng() != null)
		{
			// Launch a new activity
			Intent i = new Intent(getActivity(), MapDetailActivity.class);
			i.putExtra(MapDetailFragment.EXTRA_OBJECT, mShelter);
			// Animates out of the header map view under the transition name "transition_map".
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
					getActivity(), getView().findViewById(R.id.header_map), "transition_map"
			);
			ActivityCompat.startActivity(getActivity(), i, options.toBundle());
		}
		else if(v.getId() == R.id.directions && mShelter.getLatLng() != null)
		{
			startDirectionsActivity(mShelter.getLatLng());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Directions start only for this request code, and only when at least two results came
		// back and the first two are both granted.
		if(requestCode == REQUEST_LOCATION_PERMISSIONS && grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
		{
			startDirectionsActivity(mShelter.getLatLng());
		}
	}

	/**
	 * The destination goes into the daddr parameter as "latitude,longitude", so 51.5 and -0.12
	 * become "51.5,-0.12".
	 */
	private void startDirectionsActivity(LatLng latLng)
	{
		// Show the Google Maps app
		Intent i = new Intent(android.content.Intent.ACTION_VIEW,
			Uri.parse("http://maps.google.com/maps?daddr=" + latLng.latitude + "," + latLng.longitude));
		startActivity(i);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Inflates only into an empty menu, so the share item is not added a second time.
		if(menu.size() == 0)
		{
			inflater.inflate(R.menu.menu_shelters_detail, menu);

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// Without a shelter address the share intent carries no text; otherwise the address is
			// shared on one line, joined with commas.
			if(mShelter != null && mShelter.getAddress() != null)
			{
				shareIntent.putExtra(Intent.EXTRA_TEXT, mShelter.getAddress().toString(", "));
			}
			shareIntent.setType("text/plain");

			MenuItem shareItem = menu.findItem(R.id.action_share);

			ShareActionProvider shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
			shareProvider.setShareIntent(shareIntent);
		}
	}
}
