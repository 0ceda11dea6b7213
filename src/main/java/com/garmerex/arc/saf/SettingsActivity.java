package com.garmerex.arc.saf;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.arc.saf.fragment.SettingsFragment;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.EdgeToEdgeUtils;

/** Hosts the settings; with "switching_language" the language picker opens at once. */
public class SettingsActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_view);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		setTitle(LocalisationHelper.localise("_SETTINGS_TITLE"));

		EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
		EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));

		AnalyticsHelper.sendPage("Settings");

		if (savedInstanceState == null)
		{
			// getInstance always marks the fragment as switching, so a plain open gets a plain fragment.
			SettingsFragment fragment = getIntent().hasExtra("switching_language") ? SettingsFragment.getInstance(true) : new SettingsFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
