/*
 * Second step of a seven-step setup form, collecting a street address, an optional street line and
 * a city. onCreateView inflates and localises the layout. onViewCreated sets the screen title,
 * reports the page to analytics, updates the progress label on the host MepsSetupActivity and
 * refills the fields from the fragment arguments. The host then calls canProgress to validate and
 * getData to copy the entered text back into those same arguments under the FIELD_ keys.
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
public class MepsSetupFamilyAddressFragment extends Fragment implements Returnable
{
	/**
	 * These keys are shared by getData for writing and onViewCreated for reading, so a value saved
	 * from this screen is restored into the same field.
	 */
	public static final String FIELD_STREETLINE = "contact.streetLine";
	public static final String FIELD_ADDRESS = "contact.address";
	public static final String FIELD_CITY = "contact.city";

	public static MepsSetupFamilyAddressFragment newInstance()
	{
		return new MepsSetupFamilyAddressFragment();
	}

	/**
	 * The values "2" and "7" are tagged for localisation and reach the _FORM_PROGRESS_LABEL lookup
	 * through Mapping.getTaggedLocalisations(this) in onViewCreated.
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "2";

	@Localise("STAGES")
	private String stages = "7";

	private TextInputLayout addressHolder;
	private TextInputLayout streetLineHolder;
	private TextInputLayout cityHolder;

	private EditText address;
	private EditText streetLine;
	private EditText city;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.meps_setup_family_address_view, container, false);

		addressHolder = v.findViewById(R.id.address_holder);
		cityHolder = v.findViewById(R.id.city_holder);
		streetLineHolder = v.findViewById(R.id.street_line_holder);

		streetLine = v.findViewById(R.id.street_line);
		address = v.findViewById(R.id.address);
		city = v.findViewById(R.id.city);

		LocalisationHelper.localise(v);

		// The flag follows canProgress: address and city pass true and are validated there, while
		// the street line passes false and is never checked.
		FormHintLocalisationHelper.localise(addressHolder, true);
		FormHintLocalisationHelper.localise(cityHolder, true);
		FormHintLocalisationHelper.localise(streetLineHolder, false);

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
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

		getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_ADDRESS_TITLE"));
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_ADDRESS_TITLE"));

		((MepsSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL",  Mapping.getTaggedLocalisations(this)));

		if(getArguments() != null)
		{
			address.setText(getArguments().getString(FIELD_ADDRESS, ""));
			city.setText(getArguments().getString(FIELD_CITY, ""));
			streetLine.setText(getArguments().getString(FIELD_STREETLINE, ""));
		}
	}

	@Override
	public boolean canProgress()
	{
		// Errors from an earlier attempt are cleared first. The checks then run in order and stop
		// at the first empty field, so when both are blank only address is flagged, and city gets
		// its error on the next attempt. TextUtils.isEmpty rejects only null or zero length, so an
		// address of just spaces passes.
		address.setError(null);
		city.setError(null);

		if(TextUtils.isEmpty(address.getText()))
		{
			address.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}
		else if(TextUtils.isEmpty(city.getText()))
		{
			city.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}

		return true;
	}

	@Override
	public Bundle getData() {
		// The text goes into the fragment's own arguments bundle and that same bundle is returned,
		// so onViewCreated reads these values back if the view is created again. The street line
		// is stored even when it is empty.
		getArguments().putString(FIELD_ADDRESS,	address.getText().toString());
		getArguments().putString(FIELD_CITY,	city.getText().toString());

		getArguments().putString(FIELD_STREETLINE,	streetLine.getText().toString());

		return getArguments();
	}
}
