package com.garmerex.arc.saf;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garmerex.resolver.DefaultIntentResolver;
import com.garmerex.util.EdgeToEdgeUtils;

/**
 * Hosts the fragment named by the intent, with the intent's extras as its arguments. The
 * fragment sets the title.
 */
public class ContentActivity extends AppCompatActivity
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

		String fragment = getIntent().getStringExtra(DefaultIntentResolver.EXTRA_FRAGMENT);
		if (fragment == null)
		{
			finish();
			return;
		}

		if (savedInstanceState == null)
		{
			Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
			Fragment content = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragment);
			content.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, content).commit();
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
