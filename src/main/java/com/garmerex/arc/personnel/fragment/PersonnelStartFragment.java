/*
 * Intro screen of the personnel setup flow. While it is shown it hides the host activity's step
 * label and button container, and it restores them in onDestroy so later steps show them. Its
 * start button advances the flow through the activity's onNextClick.
 */
package com.garmerex.arc.personnel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garmerex.Views;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

@Views.Injectable
public class PersonnelStartFragment extends Fragment
{
	public static PersonnelStartFragment newInstance()
	{
		return new PersonnelStartFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.personnel_start_view, container, false);
		Views.inject(this, root);
		LocalisationHelper.localise(root);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		AnalyticsHelper.sendPage("Register personnel - Start");
		((PersonnelSetupActivity) getActivity()).getStep().setVisibility(View.GONE);
		((PersonnelSetupActivity) getActivity()).findViewById(R.id.button_container).setVisibility(View.GONE);
	}

	@Override
	public void onDestroy()
	{
		((PersonnelSetupActivity) getActivity()).getStep().setVisibility(View.VISIBLE);
		((PersonnelSetupActivity) getActivity()).findViewById(R.id.button_container).setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	/**
	 * Hands its view to the host's next-step handler, just as the host's own next button would.
	 */
	@Views.OnClick
	public void onStartClick(View view)
	{
		((PersonnelSetupActivity) getActivity()).onNextClick(view);
	}
}
