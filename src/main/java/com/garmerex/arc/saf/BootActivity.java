/*
 * Routes the app at start. In developer mode with an invalid token it logs in first, and it goes
 * on only if the callback context is non-null and the activity is not finishing; otherwise it goes
 * on at once. startNext checks for local content updates and runs migration. It then opens the
 * app's vector page when a user type is stored (members also need a case id), or the intro screen
 * otherwise. startNext calls finish() on every path.
 */
package com.garmerex.arc.saf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.util.Constants;

/**
 * Dummy boot activity, inspects preferences to see whether we should launch the main activity or the intro screen
 */
public class BootActivity extends Activity
{

    /*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (DeveloperHelper.isInDeveloperMode(this) && !DeveloperHelper.isDeveloperTokenValid(this))
        {
            DeveloperHelper.login(this, new DeveloperHelper.SimpleCallback()
            {

                @Override
                public void callback(Context c)
                {
                    // The login callback can arrive after the user has left, so a null context or
                    // a finishing activity skips startNext and leaves the boot screen open.
                    if (c != null && !((Activity) c).isFinishing())
                        startNext();
                }

            });
        }
        else
            startNext();
    }

    public void startNext()
    {
        Intent intent = null;

        ContentSettings.getInstance().getUpdateManager().checkForUpdatesToLocalContent();
        // Storm libraries are re-initialised only when migrate() returns true, and this happens
        // before the vector page is resolved below.
        if (ContentSettings.getInstance().getMigrationManager().migrate())
            ((MainApplication) getApplication()).initStormLibraries();

        SharedPreferences prefs = getSharedPreferences(Constants.USER_PREFERENCES, MODE_PRIVATE);

        /* If we have a valid user type (members also need a case id) */
        if (prefs.contains(Constants.USER_TYPE) && (MainApplication.getUserType() != MainApplication.USER_MEMBER || PreferenceManager.getDefaultSharedPreferences(this).contains(Constants.MEPS_CASE_ID)))
        {
            intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(this, Uri.parse(UiSettings.getInstance().getApp().getVector()));

            // If the vector URI resolves to no intent, no screen is started, but finish() below
            // still runs.
            if (intent != null)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        else
            startActivity(new Intent(this, IntroActivity.class));

        finish();
    }
}
