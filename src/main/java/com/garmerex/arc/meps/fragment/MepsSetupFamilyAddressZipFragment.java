/*
 * Fourth step of the seven-step setup form, holding a single required zip code field. onCreateView
 * inflates and localises the layout. onViewCreated sets the title, reports the page, updates the
 * host activity's progress label and refills the field from the arguments. The host's canProgress
 * and getData calls validate the field and write it back to those arguments.
 */
package com.garmerex.arc.meps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
public class MepsSetupFamilyAddressZipFragment extends Fragment implements Returnable
{
	public static final String FIELD_ZIP = "contact.zip";

	public static MepsSetupFamilyAddressZipFragment newInstance()
	{
		return new MepsSetupFamilyAddressZipFragment();
	}

	/**
	 * The tagged values "4" of "7" are used for the progress label built in onViewCreated.
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "4";

	@Localise("STAGES")
	private String stages = "7";

	private EditText zip;

	private TextInputLayout zipHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.meps_setup_family_address_zip_view, container, false);

		zipHolder = v.findViewById(R.id.zip_holder);

		zip = v.findViewById(R.id.zip);

		LocalisationHelper.localise(v);

		FormHintLocalisationHelper.localise(zipHolder, true);

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The soft keyboard is hidden using the view's window token as the view goes away, and the
		// null check skips this when there is no view.
		if(getView() != null)
		{
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_ZIPCODE_TITLE"));
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_ZIPCODE_TITLE"));

		((MepsSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL",  Mapping.getTaggedLocalisations(this)));

		if(getArguments() != null)
		{
			zip.setText(getArguments().getString(FIELD_ZIP, ""));
		}
	}

	@Override
	public boolean canProgress()
	{
		// The old error is cleared first so that a corrected field stops showing it. Only
		// emptiness is checked, so any non-empty text such as "abc" passes.
		zip.setError(null);

		if(TextUtils.isEmpty(zip.getText()))
		{
			zip.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}

		return true;
	}

	@Override
	public Bundle getData() {
		// The text goes into the arguments bundle, which is returned, so onViewCreated can refill
		// the field from the same key.
		getArguments().putString(FIELD_ZIP,	zip.getText().toString());

		return getArguments();
	}
}
