package com.garmerex.arc.shelters.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.saf.HostActivity;
import com.garmerex.arc.shelters.fragment.MapDetailFragment;
import com.garmerex.helper.AnalyticsHelper;

/** A facility alone on a full-screen map; the intent's extras are the map fragment's arguments. */
public class MapDetailActivity extends HostActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AnalyticsHelper.sendPage("Facility map");
	}

	@Override
	protected Fragment createFragment()
	{
		MapDetailFragment fragment = new MapDetailFragment();
		fragment.setArguments(getIntent().getExtras());
		return fragment;
	}
}
