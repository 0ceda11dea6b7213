/*
 * Plays a single YouTube video full screen with the toolbar hidden. It passes the VIDEO_URL extra
 * of the launching intent into a YoutubeFragment and logs a localised page view.
 */
package com.garmerex.arc.saf;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garmerex.arc.saf.fragment.YoutubeFragment;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.Constants;

public class YoutubeActivity extends AppCompatActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Views
		setContentView(R.layout.activity_view);

		// Analytics
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_YOUTUBE_VIDEO"));

		// Hide action bar
		findViewById(R.id.toolbar).setVisibility(View.GONE);

		// Add fragment
		if (savedInstanceState == null)
		{
			// The fragment is only added on first creation; after recreation the fragment manager
			// restores the existing one. The launching intent must carry extras, because
			// getExtras() is dereferenced directly.
			getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_holder, YoutubeFragment.getInstance(getIntent().getExtras().getString(Constants.VIDEO_URL)))
				.commit();
		}
	}
}
