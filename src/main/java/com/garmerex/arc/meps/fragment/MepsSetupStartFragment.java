/*
 * Shows the first step of MEPS setup, which asks whether the user has signed up before, and routes
 * the three answers. While this view is shown, it hides the host activity's step label and button
 * bar, and it restores them when the fragment is destroyed. "No" and "Not sure" both hand off to
 * the activity's next-step handler. "Yes" clears the stored case ID, opens the app's main page as
 * a fresh task, and finishes the setup activity with a success result.
 */
package com.garmerex.arc.meps.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.Constants;

/**
 * MEPS setup start view, asking whether the user has signed up before
 */
@Views.Injectable
public class MepsSetupStartFragment extends Fragment
{
	public static MepsSetupStartFragment newInstance()
	{
		return new MepsSetupStartFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragment = inflater.inflate(R.layout.meps_setup_start_view, container, false);

		// Injection and localisation both run on the inflated tree before it is handed back, so
		// bound handlers and translated text are in place when the view is first shown.
		Views.inject(this, fragment);
        LocalisationHelper.localise(fragment);

        return fragment;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The localised title string is used both as the window title and as the analytics page
        // name.
        getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_PREVIOUS_TITLE"));
        AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_PREVIOUS_TITLE"));

        ((MepsSetupActivity) getActivity()).findViewById(R.id.step).setVisibility(View.GONE);
        ((MepsSetupActivity) getActivity()).findViewById(R.id.button_container).setVisibility(View.GONE);
    }

	/**
	 * Undoes the hiding done in onViewCreated, so the later setup steps get their progress label
	 * and navigation buttons back; the cast assumes the host is MepsSetupActivity.
	 */
	@Override
	public void onDestroy()
	{
        ((MepsSetupActivity) getActivity()).findViewById(R.id.step).setVisibility(View.VISIBLE);
        ((MepsSetupActivity) getActivity()).findViewById(R.id.button_container).setVisibility(View.VISIBLE);

		super.onDestroy();
	}

	/**
	 * Advances as if the activity's own Next button had been pressed, passing the clicked view
	 * through; onNotSureClick takes the same route.
	 */
	@Views.OnClick
	public void onNoClick(View view)
	{
		((MepsSetupActivity) getActivity()).onNextClick(view);
	}

    @Views.OnClick
    public void onYesClick(View view)
    {
        startNext();
    }

	@Views.OnClick
	public void onNotSureClick(View view)
	{
		((MepsSetupActivity) getActivity()).onNextClick(view);
	}

	/**
	 * Blanks the stored case ID, then builds an intent for the page URI held in the app's vector
	 * setting; the setup activity finishes with RESULT_OK even when no intent resolves.
	 */
	private void startNext()
	{
        // Clear the last case
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit()
                .putString(Constants.MEPS_CASE_ID, "")
                .apply();

        // Grab the content settings first to get an app
        Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(
                getActivity(),
                Uri.parse(UiSettings.getInstance().getApp().getVector())
        );

        if (intent != null)
        {
            // Clearing the task and starting a new one makes the opened page the root, so Back
            // cannot return into the setup screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
