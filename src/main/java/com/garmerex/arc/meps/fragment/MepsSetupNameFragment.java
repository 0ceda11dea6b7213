/*
 * Collects first, middle, last and suffix names in four text fields. onViewCreated fills them from
 * the fragment's arguments, and getData writes them back into that same Bundle. canProgress
 * requires a first and last name. A suffix is optional, but when one is given it must be in
 * validSuffix. The screen is stage 1 of 4 in the progress label.
 */
package com.garmerex.arc.meps.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.helper.FormHintLocalisationHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for name screen
 */
@Views.Injectable
public class MepsSetupNameFragment extends Fragment implements Returnable {

	@Localise("CURRENTSTAGE")
	private String currentStage = "1";

	@Localise("STAGES")
	private String stages = "4";

	public static final String FIELD_FIRSTNAME = "name.firstname";
	public static final String FIELD_LASTNAME = "name.lastname";

	public static final String FIELD_MIDDLENAME = "name.middlename";

	public static final String FIELD_SUFFIXNAME = "name.suffixname";

	/**
	 * Entries are lower case, because input is lowercased with Locale.ROOT before the lookup. "Jr"
	 * and "JR." pass; "II" and "V" are rejected. Only sr and jr may be written with or without a
	 * dot.
	 */
	List<String> validSuffix = Arrays.asList("sr.", "jr.", "sr", "jr", "iii", "iv");

	private TextInputLayout firstNameHolder;
	private TextInputLayout lastNameHolder;
	private TextInputLayout middleNameHolder;
	private TextInputLayout suffixNameHolder;
	private EditText firstName;
	private EditText lastName;

	private EditText middleName;

	private EditText suffixName;

	public static MepsSetupNameFragment newInstance() {
		return new MepsSetupNameFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meps_setup_name_view, container, false);

		firstNameHolder = view.findViewById(R.id.first_name_holder);
		lastNameHolder = view.findViewById(R.id.last_name_holder);
		middleNameHolder = view.findViewById(R.id.last_middle_holder);
		suffixNameHolder = view.findViewById(R.id.last_suffix_holder);
		firstName = view.findViewById(R.id.first_name);
		middleName = view.findViewById(R.id.middle_name);
		lastName = view.findViewById(R.id.last_name);
		suffixName = view.findViewById(R.id.suffix_name);

		LocalisationHelper.localise(
			view
		);

		// true is passed for the two fields that canProgress requires, false for the two optional
		// ones.
		FormHintLocalisationHelper.localise(firstNameHolder, true);
		FormHintLocalisationHelper.localise(lastNameHolder, true);
		FormHintLocalisationHelper.localise(suffixNameHolder, false);
		FormHintLocalisationHelper.localise(middleNameHolder, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(
			LocalisationHelper.localise("_SIGNUP_NAME_TITLE")
		);

		AnalyticsHelper.sendPage(
			LocalisationHelper.localise("_SIGNUP_NAME_TITLE")
		);

		((MepsSetupActivity) getActivity()).setStep(
			LocalisationHelper.localise(
				"_FORM_PROGRESS_LABEL",
				Mapping.getTaggedLocalisations(this)
			)
		);

		// Without arguments the fields start empty.
		if (getArguments() != null) {
			firstName.setText(getArguments().getString(FIELD_FIRSTNAME, ""));
			lastName.setText(getArguments().getString(FIELD_LASTNAME, ""));
			middleName.setText(getArguments().getString(FIELD_MIDDLENAME, ""));
			suffixName.setText(getArguments().getString(FIELD_SUFFIXNAME, ""));
		}
	}

	@Override
	public boolean canProgress () {
		// Old errors are cleared so a field the user has since filled loses its message.
		firstName.setError(null);
		lastName.setError(null);

		// Checks run in order and return at the first failure, so only one error shows at a time.
		// If both names are empty, only the first name is marked.
		if (TextUtils.isEmpty(firstName.getText())) {
			firstName.setError(
				LocalisationHelper.localise("_FORM_FIELD_REQUIRED")
			);

			return false;
		}

		if (TextUtils.isEmpty(lastName.getText())) {
			lastName.setError(
				LocalisationHelper.localise("_FORM_FIELD_REQUIRED")
			);

			return false;
		}
		// An empty suffix skips the check. Otherwise the lowercased text must match an entry
		// exactly, with no trimming.
		if (!TextUtils.isEmpty(suffixName.getText()) && !validSuffix.contains(suffixName.getText().toString().toLowerCase(Locale.ROOT))) {
			suffixName.setError(
				LocalisationHelper.localise("_FORM_FIELD_SUFFIX_REQUIRED")
			);
			return false;
		}
		return true;
	}

	@Override
	public Bundle getData () {
		// Text is stored as typed, empty strings included. getArguments() is not null-checked, so
		// arguments must be set before this runs.
		getArguments().putString(FIELD_FIRSTNAME, firstName.getText().toString());
		getArguments().putString(FIELD_LASTNAME, lastName.getText().toString());
		getArguments().putString(FIELD_MIDDLENAME, middleName.getText().toString());
		getArguments().putString(FIELD_SUFFIXNAME, suffixName.getText().toString());

		return getArguments();
	}
}
