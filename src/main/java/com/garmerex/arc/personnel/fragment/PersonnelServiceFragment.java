/*
 * Branch-selection step of the personnel setup flow, tagged as stage 2 of 5. onViewCreated builds
 * one radio button per entry in serviceKeys, labelled with the localised entry at the same index
 * in services, and re-checks the key stored in the arguments. getData writes the chosen key, not
 * its label, under FIELD_SERVICE; PersonnelRankFragment reads it to look up ranks.
 * shouldSkipNextPage lets the host tell when the chosen branch has no rank list.
 */
package com.garmerex.arc.personnel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;

@Views.Injectable
public class PersonnelServiceFragment extends Fragment implements Returnable
{
	public static final String FIELD_SERVICE = "service.service";

	/**
	 * Display labels, parallel by index to serviceKeys; they are localised once when the class is
	 * initialised.
	 */
	public static final String[] services = {
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_AIRFORCE"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_ARMY"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_COASTGUARD"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_MARINES"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_NAVY"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_SPACEFORCE"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_DODCIVILIAN"),
		LocalisationHelper.localise("_REGISTERPERSONNEL_BRANCH_OTHER")
	};

	/**
	 * The stored values and keys of PersonnelRankFragment.ranks; their order must match services,
	 * populateRanksList and the indexes in shouldSkipNextPage.
	 */
	public static final String[] serviceKeys = {
		"Air Force",
		"Army",
		"Coast Guard",
		"Marine Corps",
		"Navy",
		"Space Force",
		"DOD Civilian",
		"Other",
	};

	private RadioGroup optionsContainer;

	@Localise("CURRENTSTAGE")
	private String currentStage = "2";
	@Localise("STAGES")
	private String stages = "5";

	public static PersonnelServiceFragment newInstance()
	{
		return new PersonnelServiceFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.personnel_service_view, container, false);
		optionsContainer = root.findViewById(R.id.options_container);
		LocalisationHelper.localise(root);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		AnalyticsHelper.sendPage("Register personnel - Branch");
		((PersonnelSetupActivity) getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL", Mapping.getTaggedLocalisations(this)));

		String selectedService = "";

		// Without arguments nothing is pre-checked.
		if (getArguments() != null) selectedService = getArguments().getString(FIELD_SERVICE, "");

		optionsContainer.removeAllViews();
		for (int i = 0; i < serviceKeys.length; i++)
		{
			String service = serviceKeys[i];

			RadioButton radioButton = (RadioButton) LayoutInflater.from(optionsContainer.getContext())
					.inflate(R.layout.radio_option, optionsContainer, false);
			radioButton.setText(services[i]);
			optionsContainer.addView(radioButton);

			// Case-insensitive, so a stored "army" still re-checks the "Army" button.
			if (service.equalsIgnoreCase(selectedService))
			{
				optionsContainer.check(radioButton.getId());
			}
		}
	}

	@Override
	public boolean canProgress()
	{
		return optionsContainer.getCheckedRadioButtonId() != -1;
	}

	@Override
	public Bundle getData()
	{
		int index = optionsContainer.getCheckedRadioButtonId();
		View v = optionsContainer.findViewById(index);
		// Child index equals the array index because buttons were added in serviceKeys order.
		int radioId = optionsContainer.indexOfChild(v);

		if (radioId > -1)
		{
			// Index 1, for example, stores "Army".
			getArguments().putString(FIELD_SERVICE, serviceKeys[radioId]);
		}

		return getArguments();
	}

	public boolean shouldSkipNextPage()
	{
		int checked = optionsContainer.getCheckedRadioButtonId();
		View v = optionsContainer.findViewById(checked);
		int radioId = optionsContainer.indexOfChild(v);
		// Indexes 6 and 7 ("DOD Civilian", "Other") have empty rank lists, so the rank step can be
		// skipped; with nothing checked radioId is -1 and this returns false.
		return radioId == 6 || radioId == 7;
	}
}
