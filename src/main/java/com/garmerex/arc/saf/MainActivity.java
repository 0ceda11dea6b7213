/*
 * Hosts the main tabbed screen: a toolbar over a ViewPager whose MainPageAdapter gets its pages
 * from populateTabs, which builds them from page descriptors according to the stored user type. A
 * page-change listener keeps currentIndex, so that cancelling the share disclaimer dialog returns
 * to the tab the user came from. onCreate also asks for location and notification permissions, and
 * the result handler registers the stored push token once location is granted. populateTabs may
 * also open the blood donation promotion for non-family users until that screen clears its flag.
 */
package com.garmerex.arc.saf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.Views;
import com.garmerex.arc.saf.adapter.MainPageAdapter;
import com.garmerex.arc.shelters.fragment.SheltersFragment;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.receiver.PushTokenRegister;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.util.Constants;
import com.garmerex.util.EdgeToEdgeUtils;

import java.util.ArrayList;
import java.util.List;

@Views.Injectable
public class MainActivity extends AppCompatActivity
{
	/**
	 * Index of the last selected tab, updated only after the share check so the dialog's cancel
	 * handler can capture the tab shown before.
	 */
	private int currentIndex = 0;
	private ViewPager viewPager;
	private MainPageAdapter pageAdapter;
	/**
	 * Base for permission request codes: onCreate sends 1232 for a location request and 1233 for a
	 * notification-only request, and the result handler never reads the code.
	 */
	private int LOCATION_PERMISSION = 1234;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_view);

		/* Load in a toolbar */
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
		EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.view_pager));

		/* Load swipable view pager */
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		// setTheme looks up the toolbar in the inflated layout, so it must run after
		// setContentView.
		setTheme();

        /* Create page adapter and add to view pager */
		pageAdapter = new MainPageAdapter(this, getSupportFragmentManager());
		// The adapter is attached empty; populateTabs fills it later in onCreate and notifies it.
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override public void onPageSelected(final int position)
			{
				// Position indexes the adapter's page list, which keeps the order in which
				// populateTabs built it.
				FragmentIntent intent = pageAdapter.getPages().get(position);

                /* For the share instagram page a disclaimer must be presented */
				if (intent.getArguments() != null && intent.getArguments().containsKey("share"))
				{
					// Read before currentIndex is overwritten at the end of this method, so it
					// still holds the tab shown before this one.
					final int previous = currentIndex;

					final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
					// The dialog appears every time the share tab is selected until the accept
					// button stores true; cancelling leaves the flag unset.
					if (!prefs.getBoolean("share_disclaimer", false))
					{
						new AlertDialog.Builder(MainActivity.this)
								.setTitle(LocalisationHelper.localise("_INSTAGRAM_DISCLAIMER_TEXT_TITLE"))
								.setMessage(LocalisationHelper.localise("_INSTAGRAM_DISCLAIMER_TEXT_MESSAGE"))
								.setPositiveButton(LocalisationHelper.localise("_INSTAGRAM_DISCLAIMER_TEXT_ACCEPT"), new DialogInterface.OnClickListener()
								{
									@Override public void onClick(final DialogInterface dialog, final int which)
									{
										// Only accepting saves the flag; no negative button is
										// set, so dismissal is only possible by cancelling.
										prefs.edit().putBoolean("share_disclaimer", true).apply();
									}
								})
								.setOnCancelListener(new DialogInterface.OnCancelListener()
								{
									@Override public void onCancel(final DialogInterface dialog)
									{
										// Cancelling moves the pager back to the earlier tab; for
										// example, moving from tab 1 to share at 3 and then
										// cancelling returns to 1.
										viewPager.setCurrentItem(previous, true);
									}
								})
								.show();
					}
				}

				currentIndex = position;
			}
		});

		AnalyticsHelper.sendPage("Hero Care");

		populateTabs();

		// Notification permission needs a runtime check only from API 33; on older versions
		// askNotifications is false and only location is requested.
		boolean askNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(
				getBaseContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;

		// Location is requested on every launch while it is not granted. Only one request can be
		// pending, so a missing notification permission is asked for in the same one.
		if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			ActivityCompat.requestPermissions(this, askNotifications ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS} : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION - 2);
		else if (askNotifications)
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, LOCATION_PERMISSION - 1);
	}

	/**
	 * Any title passed in is ignored, so the action bar keeps the fixed app title whatever a
	 * fragment sets.
	 */
	@Override public void setTitle(CharSequence title)
	{
		super.setTitle("Hero Care");
	}

	/**
	 * Builds tabs in order: emergency for family users only, services for the user type, facilities,
	 * share, then help. A tab whose descriptor or intent is missing is left out; facilities is
	 * always added.
	 */
	private void populateTabs()
	{
		final List<FragmentIntent> intents = new ArrayList<>();

		/* If the user is family add in emergency page first */
		if (MainApplication.USER_FAMILY == MainApplication.getUserType())
		{
			PageDescriptor descriptor = UiSettings.getInstance().getApp().findPageDescriptor("tab_emergency");
			if (descriptor != null)
			{
				// The factory turns the descriptor into a FragmentIntent, whose title is then
				// replaced by a localised tab title.
				FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(descriptor);
				if (intent != null)
				{
					intent.setTitle(LocalisationHelper.localise("_EMERGENCY_TAB_TITLE"));
					intents.add(intent);
				}
			}
		}

		/* Add in how can we help fragment */
		String servicesPageId = "";
		// getUserType is read again in each branch; a given value matches at most one of the four
		// constants.
		if (MainApplication.USER_FAMILY == MainApplication.getUserType())
		{
			servicesPageId = "services_family";
		}
		else if (MainApplication.USER_MEMBER == MainApplication.getUserType())
		{
			servicesPageId = "services_member";
		}
		else if (MainApplication.USER_VETERAN == MainApplication.getUserType())
		{
			servicesPageId = "services_veteran";
		}
		else if (MainApplication.USER_OTHER == MainApplication.getUserType())
		{
			servicesPageId = "services_other";
		}

		// A user type outside the four leaves servicesPageId empty, so no services tab is added.
		if (!TextUtils.isEmpty(servicesPageId))
		{
			PageDescriptor descriptor = UiSettings.getInstance().getApp().findPageDescriptor(servicesPageId);
			if (descriptor != null)
			{
				FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(descriptor);
				if (intent != null)
				{
					intent.setTitle(LocalisationHelper.localise("_SERVICE_TAB_TITLE"));
					intents.add(intent);
				}
			}
		}

		/* Add in facilities fragment */
		intents.add(new FragmentIntent(SheltersFragment.class, LocalisationHelper.localise("_FACILITIES_TAB_TITLE"), null));

		/* If we have share */
		PageDescriptor descriptor = UiSettings.getInstance().getApp().findPageDescriptor("share");
		if (descriptor != null)
		{
			FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(descriptor);
			if (intent != null)
			{
				intent.setTitle(LocalisationHelper.localise("_SHARE_TAB_TITLE"));
				// A null argument bundle is replaced so the share marker can be stored; the page
				// listener in onCreate looks for this key to show the disclaimer.
				if (intent.getArguments() == null)
					intent.setArguments(new Bundle());

				intent.getArguments().putBoolean("share", true);
				intents.add(intent);
			}
		}

        /* Now we can add any other pages we might have, such as a help page. */
		descriptor = UiSettings.getInstance().getApp().findPageDescriptor("help");
		if (descriptor != null)
		{
			FragmentIntent intent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(descriptor);
			if (intent != null)
			{
				intent.setTitle(LocalisationHelper.localise("_INFO_TAB_TITLE"));
				intents.add(intent);
			}
		}

        /* Set the fragments and refresh the adapter */
		pageAdapter.setPages(intents);
		// The pager only rebuilds its tabs after the adapter is notified of the new list.
		pageAdapter.notifyDataSetChanged();

		/* If the user has not seen the blood donation promotion */
		final SharedPreferences preferences = getSharedPreferences(Constants.PREFS, MODE_PRIVATE);
		int userType = MainApplication.getUserType();
		// The flag defaults to true, so on first launch the promotion opens over the tabs; family
		// users never get it, and BloodDonationActivity writes false when it opens.
		if (preferences.getBoolean(Constants.BLOOD_PROMOTION, true) && MainApplication.USER_FAMILY != userType)
		{
			/* Display the promotion and persist the preference change */
			startActivity(new Intent(this, BloodDonationActivity.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// The inflated menu items are localised before the menu is handed back for display.
		LocalisationHelper.localise(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		/* Handle item selection */
		if (item.getItemId() == R.id.action_settings)
		{
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// With no stored token the empty string is used and passed on to registration as is.
		String pushToken = prefs.getString("$push_token", "");
		// Neither the result arrays nor the request code are read; the current location grant is
		// checked directly, so either request is handled the same way.
		int hasLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		if (hasLocationPermission == PackageManager.PERMISSION_GRANTED)
		{
			// The push token is registered only while coarse location is granted; a denial skips
			// registration for this result.
			PushTokenRegister.onDeviceRegistered(getBaseContext(), pushToken);
		}
	}

	/**
	 * Tints the toolbar green when the developer_mode preference is on, and does nothing
	 * otherwise.
	 */
	public void setTheme()
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean developer = prefs.getBoolean("developer_mode", false);
		if (developer)
		{
			Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
			mToolbar.setBackgroundDrawable(new ColorDrawable(0xFF76C84D));
		}
	}
}
