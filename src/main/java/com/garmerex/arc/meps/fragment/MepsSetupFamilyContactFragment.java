/*
 * Fifth step of the seven-step setup form, taking a required phone number that is either typed or
 * picked from the device contacts. Picking first checks READ_CONTACTS and requests it if missing;
 * when the permission result reports a grant, the pick starts again, and the chosen contact's
 * number is filled in from the activity result. onPickContactClick carries @Views.OnClick, and
 * Views.inject(this, v) is called on the inflated view. As in the other steps, onViewCreated sets
 * the title, analytics page, progress label and any saved number, and canProgress and getData
 * validate and store it.
 */
package com.garmerex.arc.meps.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.helper.FormHintLocalisationHelper;
import com.garmerex.helper.PermissionHelper;
import com.garmerex.manager.ContactManager;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.google.android.material.textfield.TextInputLayout;

@Views.Injectable
public class MepsSetupFamilyContactFragment extends Fragment implements Returnable
{
	public static final String FIELD_NUMBER = "contact.number";

	/**
	 * This code is used both for the picker activity and for the permission request, so both
	 * result callbacks compare against the same value 0.
	 */
	public static final int REQUEST_ADD_CONTACT = 0;

	public static MepsSetupFamilyContactFragment newInstance()
	{
		return new MepsSetupFamilyContactFragment();
	}

	/**
	 * The tagged values "5" of "7" are used for the progress label.
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "5";

	@Localise("STAGES")
	private String stages = "7";

	private TextInputLayout phoneNumberHolder;

	private EditText phoneNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.meps_setup_family_contact_view, container, false);

		phoneNumberHolder = v.findViewById(R.id.phone_number_holder);

		phoneNumber = v.findViewById(R.id.phone_number);

		LocalisationHelper.localise(v);

		Views.inject(this, v);

		FormHintLocalisationHelper.localise(phoneNumberHolder, true);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_PHONE_TITLE"));
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_PHONE_TITLE"));

		((MepsSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL",  Mapping.getTaggedLocalisations(this)));

		if(getArguments() != null)
		{
			phoneNumber.setText(getArguments().getString(FIELD_NUMBER, ""));
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Check we are requesting from a contact app
		if(requestCode == REQUEST_ADD_CONTACT && data != null)
		{
			// Get the contact URI
			Uri contactData = data.getData();
			if(contactData != null)
			{
				// Retrieve data
				ContactManager.Contact contact = ContactManager.getInstance().getContactFromUri(getActivity(), contactData);
				if(contact == null)
				{
					// This toast appears when ContactManager returns no contact for the chosen
					// URI, and the field keeps its previous text.
					Toast.makeText(getActivity(), "Unable to add contact from selected third-party service.", Toast.LENGTH_LONG).show();
				}
				else
				{
					phoneNumber.setText(contact.getPhoneNumber());
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant of the first requested permission continues. A denial or an empty
		// grantResults array leaves the screen unchanged. Null is passed as the view because
		// onPickContactClick does not use it.
		if(requestCode == REQUEST_ADD_CONTACT && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			onPickContactClick(null);
		}
	}

	@Views.OnClick
	public void onPickContactClick(View v)
	{
		// With READ_CONTACTS granted, this launches a picker over phone entries whose result
		// arrives in onActivityResult. Without it, the permission is requested under the same
		// code, and onRequestPermissionsResult calls back here after a grant.
		if(PermissionHelper.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS))
		{
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			startActivityForResult(intent, REQUEST_ADD_CONTACT);
		}
		else
		{
			PermissionHelper.doPermissionCheck(this, Manifest.permission.READ_CONTACTS, REQUEST_ADD_CONTACT, null);
		}
	}

	@Override
	public boolean canProgress()
	{
		// Any earlier error is cleared, then only a null or zero-length number is rejected; the
		// format is not checked.
		phoneNumber.setError(null);

		if(TextUtils.isEmpty(phoneNumber.getText()))
		{
			phoneNumber.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
			return false;
		}

		return true;
	}

	@Override
	public Bundle getData()
	{
		// The number, whether typed or picked, is stored into the arguments bundle, which is then
		// returned.
		getArguments().putString(FIELD_NUMBER,	phoneNumber.getText().toString());

		return getArguments();
	}
}
