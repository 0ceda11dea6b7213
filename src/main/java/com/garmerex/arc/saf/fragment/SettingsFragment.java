/*
 * Builds the settings screen from R.xml.preferences. Summaries show the app version, the cached
 * and bundled manifest timestamps, the device id and the chosen language, and five preferences
 * send clicks to onPreferenceClick. That handler sends feedback, reopens UserSelectionActivity,
 * opens the store listing, starts a bug-report email, or shows a language picker built from the
 * cached manifest's language files. Accepting a language saves it to default shared preferences,
 * applies it through LanguageSettings and relaunches the app. The fragment is registered on the
 * BusHelper bus from onActivityCreated until onDestroy. clearCache deletes cached folders and
 * files under the content storage path.
 */
package com.garmerex.arc.saf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.saf.UserSelectionActivity;
import com.garmerex.feedback.Feedback;
import com.garmerex.helper.BusHelper;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.content.developer.lib.helper.PreferenceHelper;
import com.garmerex.storm.content.model.Manifest;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.Constants;
import com.garmerex.util.DeviceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat
	implements Preference.OnPreferenceClickListener
{
	/**
	 * Display label of the chosen language, shown as the language summary. It is removed together
	 * with PREFS_LOCALE when automatic is picked.
	 */
	public static final String PREFS_LOCALE_STRING = "locale_string";

	/**
	 * Key of the language preference and of the stored code, which is ISO3 country, underscore,
	 * language.
	 */
	public static final String PREFS_LOCALE = "locale";

	public static final String FILE_MANIFEST = "manifest.json";

	/**
	 * Row currently checked in the open language dialog. It stays -1 until the picker presets it,
	 * and the OK button reads it.
	 */
	private int selectedLocaleOption = -1;

	private SharedPreferences prefs;

	/**
	 * With switchingLanguage true, the language picker opens at once.
	 */
	public static SettingsFragment getInstance(boolean switchingLanguage)
	{
		SettingsFragment fragment = new SettingsFragment();

		Bundle args = new Bundle();
		args.putBoolean(Constants.SWITCHING_LANGUAGE, switchingLanguage);
		fragment.setArguments(args);

		return fragment;
	}


	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		// Without an activity there is no context for the preferences, the package manager or the
		// Android id, so nothing is set up.
		if (getActivity() == null)
		{
			return;
		}

		// Wrap preferences
		PreferenceHelper.wrapPreferences(this);

		// Preferences
		addPreferencesFromResource(R.xml.preferences);

		// Prefs reference
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Localise
		LocalisationHelper.localise(getPreferenceScreen());

		// Manifest
		Manifest manifest = ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("cache://manifest.json"));

		// A missing manifest gives timestamp 0, which the formatter below renders as the epoch
		// start.
		long manifestDatestamp = (manifest != null ? manifest.getTimestamp() : 0);

		Manifest builtInManifest = ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("assets://manifest.json"));
		long builtInDatestamp = (builtInManifest != null ? builtInManifest.getTimestamp() : 0);

		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		// Timestamps are seconds, scaled to milliseconds for Date; for example 1500000000 becomes
		// 1500000000000. Formatting uses the device's default time zone.
		String contentDate = simpleDateFormat.format(new Date(manifestDatestamp * 1000));
		String builtInDate = simpleDateFormat.format(new Date(builtInDatestamp * 1000));

		// Version info
		int versionCode = 0;
		String versionName = "";
		try
		{
			// If the lookup throws, the summary below reads " build 0" with an empty name.
			versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
			versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		Preference version = findPreference("version_number");
		version.setSummary(versionName + " build " + versionCode);

		Preference contentTime = findPreference("content_timestamp");
		contentTime.setSummary(contentDate + " / " + manifestDatestamp);

		Preference builtInTimestamp = findPreference("bundle_timestamp");
		builtInTimestamp.setSummary(builtInDate + " / " + builtInDatestamp);

		Preference deviceId = findPreference("device_id");
		deviceId.setSummary(DeviceUtils.getAndroidId(getActivity()));

		Preference language = findPreference(PREFS_LOCALE);
		// Until a language is chosen, the summary falls back to the localised automatic label.
		language.setSummary(prefs.getString(PREFS_LOCALE_STRING, LocalisationHelper.localise("_SETTINGS_LANGUAGE_AUTOMATIC")));

		// Set preference click listeners
		findPreference("send_info").setOnPreferenceClickListener(this);
		findPreference("visit_play").setOnPreferenceClickListener(this);
		findPreference(PREFS_LOCALE).setOnPreferenceClickListener(this);
		findPreference("user_type").setOnPreferenceClickListener(this);
		findPreference("report_bug").setOnPreferenceClickListener(this);

		// Are we jumping to open the language picker?
		if (getArguments() != null &&
			getArguments().getBoolean(Constants.SWITCHING_LANGUAGE) &&
			findPreference(PREFS_LOCALE) != null)
		{
			// Only an instance made by getInstance(true) reaches this, and the picker then opens
			// as soon as the preferences are built.
			onPreferenceClick(findPreference(PREFS_LOCALE));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		BusHelper.getInstance().register(this);
	}

	@Override
	public void onDestroy()
	{
		BusHelper.getInstance().unregister(this);

		super.onDestroy();
	}

	public void clearCache()
	{
		String storagePath = ContentSettings.getInstance().getStoragePath();

		deleteRecursive(new File(storagePath, "pages/"));
		deleteRecursive(new File(storagePath, "data/"));
		deleteRecursive(new File(storagePath, "content/"));
		deleteRecursive(new File(storagePath, "languages/"));
		deleteRecursive(new File(storagePath, "app.json"));
		deleteRecursive(new File(storagePath, FILE_MANIFEST));
	}

	/**
	 * Children go first because File.delete fails on a non-empty directory. A null listing skips
	 * straight to deleting the directory itself. A missing path only makes delete return false.
	 */
	private void deleteRecursive(File fileOrDirectory)
	{
		if (fileOrDirectory.isDirectory())
		{
			File[] files = fileOrDirectory.listFiles();

			if (files != null)
			{
				for (File child : files)
				{
					deleteRecursive(child);
				}
			}
		}

		fileOrDirectory.delete();
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// Send feedback
		if (preference.getKey().equals("send_info"))
		{
			Feedback.From.email(preference.getContext());
			return true;
		}

		// Change user
		if (preference.getKey().equals("user_type"))
		{
			startActivity(new Intent(getActivity(), UserSelectionActivity.class));
			return true;
		}

		// Open the play store
		if (preference.getKey().equals("visit_play"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));

			startActivity(intent);

			return true;
		}

		if (preference.getKey().equals("report_bug"))
		{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/html");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "bug-report@app.example" });
			// The subject carries the content app id so reports from different apps can be told
			// apart.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ARC " + ContentSettings.getInstance().getAppId() + ": Bug report");

			startActivity(Intent.createChooser(emailIntent, "Send via"));

			return true;
		}

		if (preference.getKey().equals(PREFS_LOCALE))
		{
			// Manifest
			Manifest manifest = ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("cache://manifest.json"));
			// Without a cached manifest the click does nothing and falls through to return false.
			if (manifest != null)
			{
				// Locale values
				final List<Locale> locales = new ArrayList<>(manifest.getLanguages().size() + 1);
				final List<String> options = new ArrayList<>(manifest.getLanguages().size() + 1);

				locales.add(null);
				options.add(LocalisationHelper.localise("_SETTINGS_LANGUAGE_AUTOMATIC"));

				// Selected option
				String currentSetting = prefs.getString(PREFS_LOCALE, "");
				int selectedOption = 0;
				int index = 0;
				for (Manifest.FileDescriptor file : manifest.getLanguages())
				{
					// Source names are read as country, underscore, language. For example
					// "gb_en.json" gives Locale("en", "gb"), which matches a stored "GBR_en". A
					// name without an underscore throws here.
					String[] values = file.getSrc().replace(".json", "").split("_");
					Locale locale = new Locale(values[1], values[0]);
					locales.add(locale);
					options.add(locale.getDisplayCountry(locale) + " - " + locale.getDisplayLanguage(locale));

					if (currentSetting.equals(locale.getISO3Country() + "_" + locale.getLanguage()))
					{
						// Offset by one because row 0 is the automatic entry.
						selectedOption = index + 1;
					}

					index++;
				}

				// Show language options; OK keeps the checked row until another is tapped
				selectedLocaleOption = selectedOption;
				new AlertDialog.Builder(getActivity())
					.setTitle(LocalisationHelper.localise("_LANGUAGESWITCH_NAVIGATION_TITLE"))
					.setSingleChoiceItems(options.toArray(new String[options.size()]), selectedOption, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Holds the last tapped row.
							selectedLocaleOption = which;
						}
					})
					.setPositiveButton(LocalisationHelper.localise("_LANGUAGESWITCH_NAVIGATION_BUTTON_ACCEPT"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							SharedPreferences.Editor editor = prefs.edit();
							// Row 0 clears the stored locale, which selects automatic.
							if (selectedLocaleOption <= 0)
							{
								editor.remove(PREFS_LOCALE);
								editor.remove(PREFS_LOCALE_STRING);
							}
							else
							{
								editor.putString(PREFS_LOCALE, locales.get(selectedLocaleOption).getISO3Country() + "_" + locales.get(selectedLocaleOption).getLanguage());
								editor.putString(PREFS_LOCALE_STRING, options.get(selectedLocaleOption));
							}
							editor.apply();

							// Set the language
							LanguageSettings.getInstance().setDefaultLanguage(getActivity(), ((MainApplication) getActivity().getApplication()).getLanguageUri());

							// Reload app
							Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
							// The app restarts from its launch intent and this activity finishes,
							// so screens are rebuilt under the language just applied.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							getActivity().finish();
						}
					})
					.setNegativeButton(LocalisationHelper.localise("_LANGUAGESWITCH_NAVIGATION_BUTTON_CANCEL"), null)
					.show();
			}
		}

		// The language branch also lands here, so it reports false even after showing the dialog;
		// the other four keys return true.
		return false;
	}

}
