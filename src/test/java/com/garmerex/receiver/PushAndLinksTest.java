/*
 * Exercises push-token registration, delivered push messages, native app links, in-app and email
 * feedback, video and sister-app list items, and analytics hits, each through the app's own entry
 * points under Robolectric. Effects on the server side are checked by reading the __stored URLs of
 * the example services. Activities that the app starts are read back one at a time with
 * nextStarted. After each action the main looper is idled, so posted work has run before the
 * assertions.
 */
package com.garmerex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.AppTest;
import com.garmerex.arc.saf.ContentActivity;
import com.garmerex.arc.saf.IntroActivity;
import com.garmerex.arc.saf.MainActivity;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.YoutubeActivity;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;
import com.garmerex.view.holder.AppCollectionItemViewHolder;
import com.garmerex.view.holder.CustomVideoListItemViewHolder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Push registration and messages, native links, feedback, videos, sister apps and analytics. */
public class PushAndLinksTest extends AppTest
{
	@Test
	public void theTokenRegistersWithAndWithoutLocationAndARefusalClearsIt() throws Exception
	{
		// A token is registered without any action from the test, so it waits until one is saved
		// under $push_token and then checks that the content API received that same value.
		waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(app()).getString("$push_token", "").isEmpty());
		String token = PreferenceManager.getDefaultSharedPreferences(app()).getString("$push_token", "");
		assertTrue(read("https://content-api.example/__stored/tokens").contains("\"token\":\"" + token + "\""));

		// Fine location is granted, the network provider is enabled and every provider is given
		// the same last-known fix, so the registration carries a location whichever provider the
		// code asks.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager)app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.27);
		here.setLongitude(-97.74);
		here.setTime(System.currentTimeMillis());
		for (String provider : locations.getAllProviders()) shadowOf(locations).setLastKnownLocation(provider, here);
		PushTokenRegister.onDeviceRegistered(app(), "located-token");
		waitFor(() -> "located-token".equals(PreferenceManager.getDefaultSharedPreferences(app()).getString("$push_token", "")));
		// The location is sent as a GeoJSON point, which puts longitude first: latitude 30.27 and
		// longitude -97.74 become [-97.74,30.27].
		assertTrue(read("https://content-api.example/__stored/tokens").contains("\"token\":\"located-token\",\"idiom\":\"android\",\"location\":{\"type\":\"Point\",\"coordinates\":[-97.74,30.27]}"));

		// An empty token removes the stored key instead of saving an empty string, so the test
		// waits until the key is absent.
		PushTokenRegister.onDeviceRegistered(app(), "");
		waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(app()).contains("$push_token"));
	}

	@Test
	public void eachDeliveredMessageNotifiesAndOpensItsOwnPage() throws Exception
	{
		// Two messages with the same text but different page URLs are each delivered through the
		// messaging service's start command.
		for (String page : new String[]{"cache://pages/40.json", "cache://pages/30.json"})
		{
			Robolectric.buildService(MessagingService.class, new Intent(FirebaseMessagingService.ACTION)
				.putExtra("message", "New services near you").putExtra("url", page)).create().startCommand(0, 1);
		}

		NotificationManager notifications = (NotificationManager)app().getSystemService(Context.NOTIFICATION_SERVICE);
		Set<String> opened = new HashSet<>();
		// Each notification's content intent is fired and the page it opens is collected in a set.
		// If both notifications opened the same page, the set would hold one URI and fail the
		// comparison below.
		for (Notification notification : shadowOf(notifications).getAllNotifications())
		{
			// Each notification must be posted on the channel named default.
			assertEquals("default", notification.getChannelId());
			notification.contentIntent.send();
			Intent opens = nextStarted();
			assertEquals(ContentActivity.class.getName(), opens.getComponent().getClassName());
			opened.add(opens.getStringExtra("stormui.uri"));
		}
		assertEquals(Set.of("cache://pages/40.json", "cache://pages/30.json"), opened);
	}

	@Test
	public void nativeLinksOpenFeedbackMailAndTheBloodDonorFlow() throws Exception
	{
		IntroActivity screen = start(IntroActivity.class);
		link(screen, "zendesk_app_feedback");
		// The link can start other activities first, so the loop below skips started intents until
		// it reaches the feedback form.
		Intent form = nextStarted();
		while (!ContactZendeskActivity.class.getName().equals(form.getComponent() == null ? null : form.getComponent().getClassName())) form = nextStarted();
		ContactZendeskActivity feedback = start(ContactZendeskActivity.class, form);
		((EditText)((android.view.ViewGroup)((android.view.ViewGroup)feedback.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).setText("The map is great");
		((android.view.ViewGroup)((android.view.ViewGroup)feedback.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		// After the test types into the form's message field and presses send, it waits for the
		// form to finish and then checks that the text reached the service's stored requests.
		waitFor(feedback::isFinishing);
		assertTrue(read("https://service.example/__stored/requests").contains("The map is great"));

		link(screen, "zendesk_email_feedback");
		Intent mail = nextStarted();
		// Email feedback opens a chooser that wraps an ACTION_SEND intent, not a mail app
		// directly.
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent)mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		link(screen, "blood_donor_app");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The blood donor link first asks for confirmation in a dialog, and accepting it opens the
		// blood app's store page.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.garmerex.arc.blood", nextStarted().getDataString());
	}

	@Test
	public void aYoutubeItemPlaysInTheAppAndASisterAppTileLaunchesThatApp()
	{
		IntroActivity screen = start(IntroActivity.class);
		// The holder is made by its own factory on a bare FrameLayout and then bound to the first
		// video item of page 20. This lets it be clicked without scrolling the page's list.
		CustomVideoListItemViewHolder video = new CustomVideoListItemViewHolder.Factory().createViewHolder(new FrameLayout(screen));
		bindFirst(screen, "cache://pages/20.json", CustomVideoListItemViewHolder.class, video);
		video.itemView.performClick();
		Intent play = nextStarted();
		assertEquals(YoutubeActivity.class.getName(), play.getComponent().getClassName());
		// The extra carries only the video id, which the app's own player receives.
		assertEquals("aBcDeFgHiJk", play.getStringExtra("video_url"));

		AppCollectionItemViewHolder tile = new AppCollectionItemViewHolder.Factory().createViewHolder(new FrameLayout(screen));
		bindFirst(screen, "cache://pages/40.json", AppCollectionItemViewHolder.class, tile);
		tile.itemView.performClick();
		// Tapping a sister-app tile also asks for confirmation before that app is launched.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric resolves any explicit component, so the sister app counts as installed here.
		assertEquals("com.garmerex.arc.blood.BootActivity", nextStarted().getComponent().getClassName());
	}

	@Test
	public void pageViewsAndEventsReachTheTracker()
	{
		grantLocationAndNotifications();
		// The user type set here appears as the label of the event hit that is checked below.
		app().setUserType(MainApplication.USER_FAMILY);
		start(MainActivity.class);
		boolean page = false, event = false;
		// The hit keys follow the Measurement Protocol names: &t is the hit type, &cd is the
		// screen name and &el is the event label. Because of the |=, one matching hit anywhere is
		// enough for each flag.
		for (Map<String, String> hit : AnalyticsHelper.getTracker().getHits())
		{
			page |= "screenview".equals(hit.get("&t")) && "Hero Care".equals(hit.get("&cd"));
			event |= "event".equals(hit.get("&t")) && "Family".equals(hit.get("&el"));
		}
		assertTrue(page);
		assertTrue(event);
		assertFalse(AnalyticsHelper.getTracker().getHits().isEmpty());
	}

	private static void link(android.app.Activity context, String page)
	{
		UiSettings.getInstance().getLinkHandler().handleLink(context, new NativeLinkProperty("app://native/pages/" + page));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Binds the holder to the first item of the page that its own factory draws. */
	@SuppressWarnings("unchecked")
	private void bindFirst(android.app.Activity screen, String uri, Class<?> type, RecyclerView.ViewHolder holder)
	{
		// The page is opened in a ContentActivity so that its adapter holds the page's items in
		// order.
		ContentActivity page = start(ContentActivity.class, UiSettings.getInstance().getIntentFactory().getIntentForPageUri(screen, android.net.Uri.parse(uri)));
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = page.findViewById(com.garmerex.storm.ui.R.id.recyclerview);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
		{
			// The adapter picks a holder class from the view type. A throwaway holder is therefore
			// created for each position's type, and the first position whose holder matches the
			// requested class is used.
			if (type.isInstance(list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i))))
			{
				((RecyclerView.Adapter<RecyclerView.ViewHolder>)list.getAdapter()).bindViewHolder(holder, i);
				return;
			}
		}
		// The test fails if the page has no item drawn by that holder class.
		throw new AssertionError("no " + type.getSimpleName() + " on " + uri);
	}

	private static String read(String url) throws Exception
	{
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
