/*
 * Shows saved personnel records behind a cover view until the user unlocks them with a PIN.
 * onUnlockClick checks PersonnelVault: if the vault is empty it offers to start
 * PersonnelSetupActivity, otherwise it opens a PinDialogFragment. The PIN entered there is passed
 * to withdraw to get the records, which fill a spinner. Choosing an item fills the name, rank,
 * branch and birth-date fields, and the cover is hidden. Other handlers, marked @Views.OnClick,
 * dial a number taken from localised text and restart the setup flow.
 */
package com.garmerex.arc.personnel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garmerex.Views;
import com.garmerex.arc.personnel.Personnel;
import com.garmerex.arc.personnel.PersonnelVault;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

import java.util.ArrayList;
import java.util.List;

@Views.Injectable
public class PersonnelRecordFragment extends Fragment
{
	private Spinner spinner;

	private TextView fullName;
	private TextView rank;
	private TextView branch;
	private TextView dob;
	private TextView forgot;
	private View cover;

	/**
	 * Sets an empty arguments Bundle so getArguments is non-null.
	 */
	public static PersonnelRecordFragment newInstance()
	{
		Bundle args = new Bundle();
		PersonnelRecordFragment fragment = new PersonnelRecordFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.personnel_record_view, container, false);
		cover = root.findViewById(R.id.cover);
		forgot = root.findViewById(R.id.forgot);
		spinner = root.findViewById(R.id.spinner);
		fullName = root.findViewById(R.id.full_name);
		rank = root.findViewById(R.id.rank);
		branch = root.findViewById(R.id.branch);
		dob = root.findViewById(R.id.dob);
		// Injection runs after the fields are found and before localisation, on the same root
		// view.
		Views.inject(this, root);
		LocalisationHelper.localise(root);
		return root;
	}

	@Views.OnClick
	public void onStartCallClick(View view)
	{
		Intent call = new Intent(Intent.ACTION_VIEW);
		call.setData(Uri.parse("tel://" + LocalisationHelper.localise("_EMERGENCY_HEADER_SUBTITLE").replaceAll("[^0-9]", "")));
		startActivity(call);
	}

	@Views.OnClick
	public void onForgotClick(View view)
	{
		// Asks for confirmation before launching setup again; the dismiss button has no listener
		// and only closes the dialog.
		new AlertDialog.Builder(view.getContext())
				.setTitle(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_TITLE"))
				.setMessage(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_MESSAGE"))
				.setPositiveButton(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_ACTION"), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(getActivity(), PersonnelSetupActivity.class);
						startActivity(intent);
					}
				})
				.setNegativeButton(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_DISMISS"), null)
				.show();
	}

	@Views.OnClick
	public void onUnlockClick(View view)
	{
		AnalyticsHelper.sendEvent("Personnel", "Unlock");
		// An empty vault has nothing to decrypt, so the user is offered setup instead of a PIN
		// prompt.
		if (PersonnelVault.getInstance(getContext()).isEmpty())
		{
			new AlertDialog.Builder(getActivity())
					.setTitle(LocalisationHelper.localise("_PERSONNEL_NO_DATA_TITLE"))
					.setMessage(LocalisationHelper.localise("_PERSONNEL_NO_DATA_MESSAGE"))
					.setPositiveButton(LocalisationHelper.localise("_PERSONNEL_NO_DATA_ACTION"), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Intent intent = new Intent(getActivity(), PersonnelSetupActivity.class);
							startActivity(intent);
						}
					})
					.setNegativeButton(LocalisationHelper.localise("_PERSONNEL_NO_DATA_DISMISS"), null)
					.show();
			return;
		}

		// Final so the callback below can dismiss it after a successful withdrawal.
		final PinDialogFragment check = new PinDialogFragment();
		check.setTitle(LocalisationHelper.localise("_PERSONNEL_INFO_DECRYPT_TITLE"));
		check.setOnDialogConfirmed(new PinDialogFragment.OnDialogConfirmed()
		{
			@Override
			public void onDialogConfirmed(String pin)
			{
				// The callback can arrive after the fragment is detached; stopping here avoids a
				// null context in the Toast and adapter below.
				if(getActivity() == null)
				{
					return;
				}

				// Starts as an empty list so that, if withdraw throws, the finally check treats
				// the attempt as a failure.
				List<Personnel> participants = new ArrayList<>();

				try
				{
					participants = PersonnelVault.getInstance(getContext()).withdraw(pin);
					// Reached only when withdraw does not throw; after a SecurityException the PIN
					// dialog stays open so another PIN can be tried.
					check.dismiss();
				}
				catch (SecurityException e)
				{
					e.printStackTrace();
				}
				finally
				{
					// The return inside finally ends the callback on a null or empty result,
					// whether or not an exception was thrown, and the cover stays shown.
					if (participants == null || participants.isEmpty())
					{
						Toast.makeText(getActivity(), LocalisationHelper.localise("_PERSONNEL_INFO_DECRYPT_PASSWORD_ERROR"), Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// ArrayAdapter labels each spinner row with the item's toString.
				ArrayAdapter<Personnel> dataAdapter = new ArrayAdapter<Personnel>(getActivity(), android.R.layout.simple_spinner_item, participants);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);

				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
					{
						Personnel selected = (Personnel) spinner.getSelectedItem();
						fullName.setText(selected.getFirstName() + " " + selected.getLastName());
						rank.setText(selected.getRank());
						branch.setText(selected.getService());
						dob.setText(selected.getBirthDate(getActivity()));
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView)
					{
						// Falls back to the first record when the selection is cleared.
						spinner.setSelection(0);
					}
				});

				// The cover is removed only after records were loaded into the spinner.
				cover.setVisibility(View.GONE);
			}

			// Cancelling leaves the screen locked and changes nothing here.
			@Override
			public void onDialogCancelled()
			{

			}
		});
		check.show(getFragmentManager(), null);
	}
}
