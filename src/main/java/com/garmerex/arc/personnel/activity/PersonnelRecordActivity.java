/*
 * Hosts the personnel record screen. It sets the toolbar as the action bar with an Up arrow, pads
 * the fragment holder and toolbar for the system bars, reports the page to analytics, and places a
 * PersonnelRecordFragment in the holder.
 */
package com.garmerex.arc.personnel.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.arc.personnel.fragment.PersonnelRecordFragment;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.util.EdgeToEdgeUtils;

public class PersonnelRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));
        EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));


        AnalyticsHelper.sendPage("Personnel record");
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and replacing it here would discard that one for a fresh instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_holder, PersonnelRecordFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like the system Back key.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
