/*
 * Opens a fixed activity, optionally naming a fragment for it to host. resolveIntent puts the
 * fragment's class name into the intent extras. resolveFragmentIntent gives that fragment with
 * empty arguments, or null when the resolver was built without one.
 */
package com.garmerex.resolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.resolver.IntentResolver;

/**
 * Opens a native page: the activity, which hosts the fragment when one is given (its class name
 * under "stormui.fragment").
 */
public class DefaultIntentResolver implements IntentResolver
{
	/**
	 * Shared with AppIntentProvider, which uses the same key for its fragment intents.
	 */
	public static final String EXTRA_FRAGMENT = "stormui.fragment";

	private final Class<? extends Activity> activity;
	private final Class<? extends Fragment> fragment;

	public DefaultIntentResolver(Class<? extends Activity> activity, @Nullable Class<? extends Fragment> fragment)
	{
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public Intent resolveIntent(Context context)
	{
		Intent intent = new Intent(context, activity);
		if (fragment != null) intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
		return intent;
	}

	@Nullable
	@Override
	public FragmentIntent resolveFragmentIntent()
	{
		return fragment == null ? null : new FragmentIntent(fragment, null, new Bundle());
	}
}
