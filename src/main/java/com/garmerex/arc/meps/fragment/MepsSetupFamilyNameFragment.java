/*
 * First step of the seven-step setup form, taking a required first name and last name.
 * onCreateView inflates and localises the layout and passes true for both hints. onViewCreated
 * sets the title, reports the page, updates the host activity's progress label and refills the
 * fields. The host uses canProgress and then getData to validate the names and store them in the
 * arguments.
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

@Views.Injectable
public class MepsSetupFamilyNameFragment extends Fragment implements Returnable
{
	public static final String FIELD_FIRSTNAME = "family.firstname";
	public static final String FIELD_LASTNAME = "family.lastname";

	public static MepsSetupFamilyNameFragment newInstance()
	{
		return new MepsSetupFamilyNameFragment();
	}

	/**
	 * The tagged values "1" of "7" are passed by onViewCreated to the _FORM_PROGRESS_LABEL lookup
	 * through Mapping.getTaggedLocalisations(this).
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "1";

	@Localise("STAGES")
	private String stages = "7";

	private EditText firstName;
	private EditText lastName;

	private TextInputLayout firstNameHolder;
	private TextInputLayout lastNameHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.meps_setup_family_name_view, container, false);

		firstNameHolder = v.findViewById(R.id.first_name_holder);
		lastNameHolder = v.findViewById(R.id.last_name_holder);

		firstName = v.findViewById(R.id.first_name);
		lastName = v.findViewById(R.id.last_name);

		LocalisationHelper.localise(v);

		FormHintLocalisationHelper.localise(firstNameHolder, true);
		FormHintLocalisationHelper.localise(lastNameHolder, true);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_NAME_TITLE"));
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_NAME_TITLE"));

		((MepsSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL",  Mapping.getTaggedLocalisations(this)));

		// A fragment created by newInstance has null arguments until a caller sets them, and
		// prefilling is skipped in that case.
		if(getArguments() != null)
		{
			firstName.setText(getArguments().getString(FIELD_FIRSTNAME, ""));
			lastName.setText(getArguments().getString(FIELD_LASTNAME, ""));
		}
	}

	@Override
	public boolean canProgress()
	{
		// Both errors are cleared first. The first name is checked before the last name and the
		// method returns at the first empty one, so with both blank only the first name shows an
		// error.
		firstName.setError(null);
		lastName.setError(null);

		if(TextUtils.isEmpty(firstName.getText()))
		{
			firstName.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}
		else if(TextUtils.isEmpty(lastName.getText()))
		{
			lastName.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}

		return true;
	}

	@Override
	public Bundle getData()
	{
		// The current text, empty or not, is stored in the arguments bundle and that same bundle
		// is returned.
		getArguments().putString(FIELD_FIRSTNAME,	firstName.getText().toString());
		getArguments().putString(FIELD_LASTNAME,	lastName.getText().toString());

		return getArguments();
	}
}
