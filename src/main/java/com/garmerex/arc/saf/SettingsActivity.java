package com.garmerex.arc.saf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.saf.fragment.SettingsFragment;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.Constants;

/** Hosts the settings; with "switching_language" the language picker opens at once. */
public class SettingsActivity extends HostActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(LocalisationHelper.localise("_SETTINGS_TITLE"));
		AnalyticsHelper.sendPage("Settings");
	}

	@Override
	protected Fragment createFragment()
	{
		// A plain open gets a plain fragment.
		return getIntent().hasExtra(Constants.SWITCHING_LANGUAGE) ? SettingsFragment.getInstance(true) : new SettingsFragment();
	}
}
