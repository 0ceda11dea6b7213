/*
 * Serves as the opening screen of the setup flow. While this fragment exists, the host activity's
 * step label and button container are hidden; onDestroy shows them again. Start passes the click
 * to the activity's onNextClick. Exit opens the page named by the app's vector URI in a new task,
 * then finishes the activity. It does not implement Returnable, so it supplies no data to the
 * flow.
 */
package com.garmerex.arc.meps.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

/**
 * Splash fragment for the setup, letting the user start or exit the setup process
 */
@Views.Injectable
public class MepsSetupSplashFragment extends Fragment {

	public static MepsSetupSplashFragment newInstance () {
		return new MepsSetupSplashFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meps_setup_splash_view, container, false);
		Views.inject(
			this,
			view
		);

		LocalisationHelper.localise(
			view
		);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		AnalyticsHelper.sendPage(
			LocalisationHelper.localise("_SIGNUP_SPLASH_TITLE")
		);

		((MepsSetupActivity) getActivity()).findViewById(R.id.step).setVisibility(View.GONE);
		((MepsSetupActivity) getActivity()).findViewById(R.id.button_container).setVisibility(View.GONE);
	}

	/**
	 * Undoes the hiding done in onViewCreated. It runs in onDestroy, not when the view is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		((MepsSetupActivity) getActivity()).findViewById(R.id.step).setVisibility(View.VISIBLE);
		((MepsSetupActivity) getActivity()).findViewById(R.id.button_container).setVisibility(View.VISIBLE);

		super.onDestroy();
	}

	@Views.OnClick
	public void onStartClick (View view) {
		((MepsSetupActivity) getActivity()).onNextClick(view);
	}

	@Views.OnClick
	public void onExitClick (View view) {
		FragmentActivity activity = getActivity();
		// getActivity() returns null once the fragment is detached, so the click is ignored then.
		if (activity == null) {
			return;
		}

		Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(
			activity,
			Uri.parse(UiSettings.getInstance().getApp().getVector())
		);

		if (intent != null) {
			// NEW_TASK with CLEAR_TASK clears the existing task before starting the page, so the
			// setup screens are not left behind it.
			intent.addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_CLEAR_TASK |
				Intent.FLAG_ACTIVITY_NEW_TASK
			);

			startActivity(intent);
		}

		// The activity finishes even when no intent was built for the URI.
		activity.finish();
	}
}
