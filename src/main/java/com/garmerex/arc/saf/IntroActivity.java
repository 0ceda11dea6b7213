/*
 * Shows the intro screen, records an "Intro" page view and localises its views; the next button
 * hands over to user selection.
 */
package com.garmerex.arc.saf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garmerex.Views;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.EdgeToEdgeUtils;

@Views.Injectable
public class IntroActivity extends AppCompatActivity
{

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_view);

		Views.inject(this);

		AnalyticsHelper.sendPage("Intro");
		LocalisationHelper.localise(this);

		EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));
	}

	@Views.OnClick public void onNextClick(final View view)
	{
		startActivity(new Intent(this, UserSelectionActivity.class));
		// Finishing removes the intro from the back stack, so pressing back on user selection does
		// not return here.
		finish();
	}
}
