/*
 * Sixth step of the seven-step setup form, with one required email field. onCreateView inflates
 * and localises the layout. onViewCreated sets the title, reports the page, updates the host
 * activity's progress label and refills the field. canProgress and getData then validate and store
 * the email.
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
public class MepsSetupFamilyEmailFragment extends Fragment implements Returnable
{
	/**
	 * This key uses the family. prefix, unlike the contact. keys of the address and phone steps;
	 * getData and onViewCreated both use it, so stored and restored values match.
	 */
	public static final String FIELD_EMAIL = "family.email";

	public static MepsSetupFamilyEmailFragment newInstance()
	{
		return new MepsSetupFamilyEmailFragment();
	}

	/**
	 * The tagged values "6" of "7" are used for the progress label.
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "6";

	@Localise("STAGES")
	private String stages = "7";

	private EditText email;

	private TextInputLayout emailHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This inflates meps_setup_email_view, which must contain views with the ids email_holder
		// and email for the lookups below.
		View v = inflater.inflate(R.layout.meps_setup_email_view, container, false);

		emailHolder = v.findViewById(R.id.email_holder);

		email = v.findViewById(R.id.email);

		LocalisationHelper.localise(v);

		FormHintLocalisationHelper.localise(emailHolder, true);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_EMAIL_TITLE"));
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_EMAIL_TITLE"));

		((MepsSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL",  Mapping.getTaggedLocalisations(this)));

		if(getArguments() != null)
		{
			email.setText(getArguments().getString(FIELD_EMAIL, ""));
		}
	}

	@Override
	public boolean canProgress()
	{
		email.setError(null);

		// Only emptiness is checked, so text such as "a" with no @ passes.
		if(TextUtils.isEmpty(email.getText()))
		{
			email.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}

		return true;
	}

	@Override
	public Bundle getData() {
		getArguments().putString(FIELD_EMAIL,	email.getText().toString());

		return getArguments();
	}
}
