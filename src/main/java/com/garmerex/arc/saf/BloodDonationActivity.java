/*
 * Shows the blood donation promotion by placing a BloodDonationFragment in the holder of the basic
 * layout.
 */
package com.garmerex.arc.saf;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmerex.arc.saf.fragment.BloodDonationFragment;
import com.garmerex.util.Constants;
import com.garmerex.util.EdgeToEdgeUtils;

public class BloodDonationActivity extends AppCompatActivity
{

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.basic_view);

		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, new BloodDonationFragment()).commit();

		EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));

		// Writing false here stops MainActivity.populateTabs, which reads this flag with a default
		// of true, from launching this promotion again.
		getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).edit().putBoolean(Constants.BLOOD_PROMOTION, false).apply();
	}

}
