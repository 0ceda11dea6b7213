package com.garmerex.arc.instagram.activity;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.instagram.fragment.InstagramFragment;
import com.garmerex.arc.saf.HostActivity;

/** Hosts the photo feed; the fragment is added once, as it registers on the bus for its lifetime. */
public class InstagramActivity extends HostActivity
{
	@Override
	protected Fragment createFragment()
	{
		return new InstagramFragment();
	}
}
