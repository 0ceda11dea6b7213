package com.garmerex.arc.instagram.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.arc.instagram.fragment.InstagramFragment;
import com.garmerex.arc.saf.R;
import com.garmerex.util.EdgeToEdgeUtils;

/** Hosts the photo feed; the fragment is added once, as it registers on the bus for its lifetime. */
public class InstagramActivity extends AppCompatActivity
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

		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, new InstagramFragment()).commit();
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
