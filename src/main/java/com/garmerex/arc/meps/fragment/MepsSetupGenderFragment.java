/*
 * Shows three gender choices as radio buttons, restores a saved choice from the fragment's
 * arguments, and writes the chosen key back under gender.gender. The arrays optionsText, options
 * and icons are read by the same index: onViewCreated builds button i from entry i of each, and
 * getData maps the checked child's index back to options.
 */
package com.garmerex.arc.meps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;

/**
 * Fragment for the gender screen
 */
@Views.Injectable
public class MepsSetupGenderFragment extends Fragment implements Returnable {

	@Localise("CURRENTSTAGE")
	private String currentStage = "2";

	@Localise("STAGES")
	private String stages = "4";


	private String[] optionsText = {
		LocalisationHelper.localise("_SIGNUP_GENDER_MALE"),
		LocalisationHelper.localise("_SIGNUP_GENDER_FEMALE"),
		LocalisationHelper.localise("_SIGNUP_GENDER_NOTSAY")
	};

	private String[] options = {
		"Male",
		"Female",
		"PreferNotToSay"
	};

	/**
	 * A value of -1 means no custom drawable, so PreferNotToSay keeps the button drawable that
	 * radio_option supplies.
	 */
	private int[] icons = {
		R.drawable.ic_male,
		R.drawable.ic_female,
		-1
	};

	public static final String FIELD_GENDER = "gender.gender";

	private RadioGroup optionsContainer;

	public static MepsSetupGenderFragment newInstance() {
		return new MepsSetupGenderFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meps_setup_gender_view, container, false);

		optionsContainer = view.findViewById(R.id.options_container);

		LocalisationHelper.localise(
			view
		);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(
			LocalisationHelper.localise("_SIGNUP_GENDER_TITLE")
		);

		AnalyticsHelper.sendPage(
			LocalisationHelper.localise("_SIGNUP_GENDER_TITLE")
		);

		((MepsSetupActivity) getActivity()).setStep(
			LocalisationHelper.localise(
				"_FORM_PROGRESS_LABEL",
				Mapping.getTaggedLocalisations(this)
			)
		);

		String savedOption = "";
		if (getArguments() != null) {
			savedOption = getArguments().getString(FIELD_GENDER, "");
		}

		// Clearing first keeps child index equal to options index, which getData depends on.
		optionsContainer.removeAllViews();

		for (int i = 0; i < options.length; i++) {
			String option = options[i];

			RadioButton button = (RadioButton) LayoutInflater.from(optionsContainer.getContext()).inflate(
				R.layout.radio_option,
				optionsContainer,
				false
			);

			if (icons[i] != -1) {
				button.setButtonDrawable(icons[i]);
			}

			button.setText(optionsText[i]);
			optionsContainer.addView(button);

			// The match ignores case, so a stored "female" checks the Female button.
			if (option.equalsIgnoreCase(savedOption)) {
				optionsContainer.check(button.getId());
			}
		}
	}

	@Override
	public boolean canProgress () {
		// -1 is RadioGroup's value for no selection.
		return optionsContainer.getCheckedRadioButtonId() != -1;
	}

	@Override
	public Bundle getData () {
		int checkedId = optionsContainer.getCheckedRadioButtonId();
		// With nothing checked, findViewById(-1) returns null and the index is -1, so the stored
		// value is left unchanged. No tags are used here; the mapping is by position only.
		int optionIndex = optionsContainer.indexOfChild(
			optionsContainer.findViewById(checkedId)
		);

		if (optionIndex > -1) {
			// getArguments() is not null-checked, so arguments must be set before this is called.
			getArguments().putString(FIELD_GENDER, options[optionIndex]);
		}

		return getArguments();
	}
}
