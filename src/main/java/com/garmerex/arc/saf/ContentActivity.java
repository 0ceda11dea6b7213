package com.garmerex.arc.saf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garmerex.resolver.DefaultIntentResolver;

/**
 * Hosts the fragment named by the intent, with the intent's extras as its arguments. The
 * fragment sets the title.
 */
public class ContentActivity extends HostActivity
{
	@Override
	protected Fragment createFragment()
	{
		String fragment = getIntent().getStringExtra(DefaultIntentResolver.EXTRA_FRAGMENT);
		if (fragment == null) return null;

		Fragment content = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragment);
		content.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
		return content;
	}
}
