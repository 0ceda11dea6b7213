package com.garmerex.arc.saf;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garmerex.util.EdgeToEdgeUtils;

/** A screen of one fragment under a toolbar with up navigation (activity_view). */
public abstract class HostActivity extends AppCompatActivity
{
	/** The fragment to show, or null to close. */
	@Nullable
	protected abstract Fragment createFragment();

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

		// After recreation the fragment manager restores the fragment.
		if (savedInstanceState == null)
		{
			Fragment fragment = createFragment();
			if (fragment == null)
			{
				finish();
				return;
			}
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
