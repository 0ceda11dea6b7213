package com.garmerex.arc.shelters.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.fragment.MapDetailFragment;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.util.EdgeToEdgeUtils;

/** A facility alone on a full-screen map; the intent's extras are the map fragment's arguments. */
public class MapDetailActivity extends AppCompatActivity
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

		EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
		EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));

		AnalyticsHelper.sendPage("Facility map");

		if (savedInstanceState == null)
		{
			MapDetailFragment fragment = new MapDetailFragment();
			fragment.setArguments(getIntent().getExtras());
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
