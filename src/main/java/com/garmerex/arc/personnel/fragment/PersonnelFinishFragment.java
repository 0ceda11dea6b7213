package com.garmerex.arc.personnel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.personnel.Personnel;
import com.garmerex.arc.personnel.PersonnelVault;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.BloodDonationActivity;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The completion stage of registering personnel.
 */
@Views.Injectable
public class PersonnelFinishFragment extends Fragment implements Returnable {

    /**
     * Holds the PIN from the first dialog so the second can be compared with it. It is replaced
     * each time the dialogs are shown.
     */
    private StringBuffer pin = new StringBuffer();
    /**
     * enterPinDialog takes the new PIN and confirmPinDialog takes it again for confirmation.
     */
    private final PinDialogFragment enterPinDialog = new PinDialogFragment();
    private final PinDialogFragment confirmPinDialog = new PinDialogFragment();

    /**
     * Create new instance of this fragment
     *
     * @return new instance
     */
    public static PersonnelFinishFragment newInstance() {
        return new PersonnelFinishFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personnel_finish_view, container, false);

        Views.inject(this, view);

        //Localise all the views with the appropriate strings
        LocalisationHelper.localise(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendPage("Register personnel - Finish");
        // Any "edit" key in the arguments switches to replace mode, whatever its value.
        if (getArguments().containsKey("edit")) {
            this.saveData(true);
        }
        else {
            this.saveData(false);
        }
    }

    /**
     * Save the data captured in the arguments into the vault
     *
     * @param isEditMode    if true we should use some replace logic
     */
    private void saveData(boolean isEditMode) {

        Bundle arguments = this.getArguments();
        if (arguments == null) return;

        //Start a new person
        Personnel personnel = new Personnel();

        //Set each field of the new person from our arguments
        personnel.setFirstName(arguments.getString(PersonnelNameFragment.FIELD_FIRSTNAME));
        personnel.setLastName(arguments.getString(PersonnelNameFragment.FIELD_LASTNAME));
        // A missing key gives 0 for the birth date and null for the string fields.
        personnel.setBirthDate(arguments.getLong(PersonnelBirthFragment.FIELD_BIRTHDATE));
        personnel.setService(arguments.getString(PersonnelServiceFragment.FIELD_SERVICE));
        personnel.setRank(arguments.getString(PersonnelRankFragment.FIELD_RANK));
        personnel.setAddress(arguments.getString(PersonnelContactFragment.FIELD_ADDRESS));
        personnel.setCity(arguments.getString(PersonnelContactFragment.FIELD_CITY));
        personnel.setState(arguments.getString(PersonnelContactFragment.FIELD_STATE));
        personnel.setZip(arguments.getString(PersonnelContactFragment.FIELD_ZIP));
        Personnel existingPersonnel = null;
        if (isEditMode) {
            try {
                // A value of another type is logged and treated as no record, which makes the save
                // return early below.
                existingPersonnel = (Personnel) arguments.getSerializable(PersonnelSetupActivity.EDITED_PERSONNEL);
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }

        //Safely open the database and attempt to add the new personnel
        List<Personnel> allExistingPersonnel = new ArrayList<>();
        try {
            // A null withdrawal is treated as an empty vault.
            final List<Personnel> withdrawnList = PersonnelVault.getInstance(this.getContext()).withdraw(MainApplication.getPassword());
            if (withdrawnList != null) {
                allExistingPersonnel = withdrawnList;
            }


            // The new record is appended before the old one is removed.
            allExistingPersonnel.add(personnel);

            // In edit mode with no record to edit, nothing is deposited and the list built here is
            // discarded.
            if (isEditMode) {
                // Make sure we've been given someone to edit.
                if (existingPersonnel == null) {
                    return;
                }
                else {
                    // List.remove drops the first element equal to existingPersonnel by equals.
                    allExistingPersonnel.remove(existingPersonnel);
                }
            }

            // The full list is deposited, not just the new record.
            PersonnelVault.getInstance(this.getContext()).deposit(MainApplication.getPassword(), allExistingPersonnel);
            // Once stored, the record is the one a recreated or revisited finish stage replaces.
            arguments.putBoolean("edit", true);
            arguments.putSerializable(PersonnelSetupActivity.EDITED_PERSONNEL, personnel);
        } catch (SecurityException e) {
            // Reaching here means withdraw or deposit rejected the current password. The record is
            // not stored until a new password is set through the dialogs.
            e.printStackTrace();

            //We couldn't add, so notify the user
            Toast.makeText(this.getActivity(), LocalisationHelper.localise("_REGISTERPERSONNEL_PASSWORD_ERROR"), Toast.LENGTH_SHORT).show();

            //Attempt to acquire the password
            this.showPasswordDialogs();
        }
    }

    /**
     * Show the dialogs used to set a new database password
     */
    private void showPasswordDialogs() {

        //Clear any existing pin value
        this.pin = new StringBuffer();

        //Assign the titles to the dialogs
        this.enterPinDialog.setTitle(LocalisationHelper.localise("_REGISTERPERSONNEL_PASSWORD_PROMPT"));
        this.confirmPinDialog.setTitle(LocalisationHelper.localise("_REGISTERPERSONNEL_PASSWORD_2_PROMPT"));

        //Callback from the first dialog
        this.enterPinDialog.setOnDialogConfirmed(new PinDialogFragment.OnDialogConfirmed() {
            @Override
            public void onDialogConfirmed(String pin) {
                // The buffer was reset just before the dialogs were shown, so it now holds exactly
                // this entry.
                PersonnelFinishFragment.this.pin.append(pin);
                PersonnelFinishFragment.this.enterPinDialog.dismiss();
                PersonnelFinishFragment.this.confirmPinDialog.show(PersonnelFinishFragment.this.getFragmentManager(), null);
            }

            @Override
            public void onDialogCancelled() {
                PersonnelFinishFragment.this.enterPinDialog.dismiss();
            }
        });

        //Callback from the second dialog
        this.confirmPinDialog.setOnDialogConfirmed(new PinDialogFragment.OnDialogConfirmed() {
            @Override
            public void onDialogConfirmed(String pin) {
                // On a mismatch the dialog stays open with an error, and the first entry is kept
                // for the next try.
                if(pin.equals(PersonnelFinishFragment.this.pin.toString())) {

                    //Attempt to reset the database with the new password
                    try {
                        // saveData is then called with false, so even an edit is stored as a new
                        // record in the emptied vault.
                        PersonnelVault.getInstance(PersonnelFinishFragment.this.getContext()).empty(PersonnelFinishFragment.this.pin.toString());

                        //Attempt to re-add the user details again
                        PersonnelFinishFragment.this.saveData(false);

                        //Dismiss the dialog
                        PersonnelFinishFragment.this.confirmPinDialog.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();

                        //There was a problem with the key
                        PersonnelFinishFragment.this.confirmPinDialog.setError(LocalisationHelper.localise("_REGISTERPERSONNEL_PASSWORD_ERROR"));
                    }
                } else {
                    PersonnelFinishFragment.this.confirmPinDialog.setError(LocalisationHelper.localise("_REGISTERPERSONNEL_PASSWORD_MATCHUP_ERROR"));
                }
            }

            @Override
            public void onDialogCancelled() {
                PersonnelFinishFragment.this.confirmPinDialog.dismiss();
            }
        });

        //Show the first dialog
        this.enterPinDialog.show(this.getFragmentManager(), null);
    }

    @Override
    public boolean canProgress() {
        // Nothing to validate here; the record was already saved when the view was created.
        return true;
    }

    @Override
    public Bundle getData() {
        return this.getArguments();
    }

    /**
     * Event handler for when the done button is clicked
     *
     * @param view      source view
     */
    @Views.OnClick
    public void onDoneClick(View view) {
        // Without an activity there is no vault context and nothing to finish.
        if (getActivity() == null) return;

        // We need to try and withdraw before we do anything. If the password is wrong we won't be able to do anything.
        try {
            // The result is discarded. The call only serves as a password check before closing.
            PersonnelVault.getInstance(getActivity()).withdraw(MainApplication.getPassword());
        } catch (SecurityException e){
            //We couldn't open the vault, so notify the user
            e.printStackTrace();
            Toast.makeText(getActivity(), LocalisationHelper.localise("_REGISTERPERSONNEL_PASSWORD_ERROR"), Toast.LENGTH_SHORT).show();

            //Attempt to acquire the password
            this.showPasswordDialogs();

            return;
        }

        //End the activity
        AnalyticsHelper.sendEvent("Personnel", "Add record");
        // finish only schedules the close, so getActivity still returns the activity for the lines
        // below.
        this.getActivity().finish();

        //Should we show the blood donation activity?
        if(this.getActivity().getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).getBoolean(Constants.BLOOD_PROMOTION, true)) {
            this.startActivity(new Intent(this.getActivity(), BloodDonationActivity.class));
        }
    }
}
