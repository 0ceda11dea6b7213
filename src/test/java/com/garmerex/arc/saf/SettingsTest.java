/*
 * Drives the settings screen and its language picker through activities started by the shared
 * AppTest base. Preference clicks call each preference's click listener directly, and started
 * intents are read back in order with nextStarted. The language test first follows a native link
 * to capture the intent that opens settings with the picker showing. It then starts settings with
 * that same intent twice, to check that a choice is saved and that pressing OK alone keeps it.
 */
package com.garmerex.arc.saf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.garmerex.AppTest;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: summaries, user type, mail choosers and the language picker. */
public class SettingsTest extends AppTest
{
	@Test
	public void settingsShowTheirSummariesAndOpenTheirScreens()
	{
		SettingsActivity settings = start(SettingsActivity.class);
		PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)settings.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);

		assertEquals("1.15.0 build 25000", fragment.findPreference("version_number").getSummary().toString());
		assertEquals("Automatic", fragment.findPreference("locale").getSummary().toString());
		assertNotNull(fragment.findPreference("device_id").getSummary());
		// A plain start opens no dialog, unlike the start with the switching_language extra in the
		// next test.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		click(fragment, "user_type");
		assertEquals(UserSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());

		for (String mail : new String[]{"send_info", "report_bug"})
		{
			click(fragment, mail);
			Intent chooser = nextStarted();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// Each mail item wraps an ACTION_SEND intent in a chooser.
			assertEquals(Intent.ACTION_SEND, ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		}
	}

	@Test
	public void theSwitchLanguageLinkOpensSettingsWithThePickerOpen()
	{
		MainActivity main = start(MainActivity.class);
		UiSettings.getInstance().getLinkHandler().handleLink(main, new NativeLinkProperty("app://native/pages/switch_language"));
		Intent intent = nextStarted();
		// The link may start other activities first, so intents are skipped until one targets
		// SettingsActivity; an intent without a component is compared as null.
		while (intent != null && !SettingsActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()))
		{
			intent = nextStarted();
		}
		assertTrue(intent.getBooleanExtra("switching_language", false));

		start(SettingsActivity.class, intent);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(picker.isShowing());
		// The picker has two entries, and checking item 1 then pressing OK stores USA_en.
		assertEquals(2, picker.getListView().getAdapter().getCount());
		shadowOf(picker).clickOnItem(1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("USA_en", PreferenceManager.getDefaultSharedPreferences(app()).getString("locale", null));

		// Opened again, OK alone keeps the language that is checked.
		start(SettingsActivity.class, intent);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("USA_en", PreferenceManager.getDefaultSharedPreferences(app()).getString("locale", null));
	}

	private static void click(PreferenceFragmentCompat fragment, String key)
	{
		Preference preference = fragment.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}
}
