/*
 * Hosts the shelter detail screen: it makes the toolbar an up-enabled action bar, records a page
 * view, pads the fragment holder and toolbar for the system bars, and places a
 * ShelterDetailsFragment into the holder.
 */
package com.garmerex.arc.shelters.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.fragment.ShelterDetailsFragment;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.util.EdgeToEdgeUtils;

/**
 * Information about a particular Shelter
 */
public class SheltersDetailActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		AnalyticsHelper.sendPage("Shelter detail");

		//Fullscreen layout handler
		EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));
		EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));

		// Adds the fragment only on first creation, because after recreation the fragment manager
		// restores the existing one and replacing again would build a second instance.
		if (savedInstanceState == null)
		{
			getFragmentManager().beginTransaction().replace(R.id.fragment_holder, new ShelterDetailsFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();

		// The toolbar's up arrow behaves the same as the back button.
		if (itemId == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
