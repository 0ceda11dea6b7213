/*
 * Collects a street address, city, state and zip for the personnel setup flow as plain text
 * fields. onCreateView binds the four input layouts and edit texts and localises their hints.
 * onViewCreated reports stage 5 of 5 to the activity and fills each field from the fragment
 * arguments, blank when a key is absent. canProgress requires all four to be non-empty, and
 * getData writes the current text back into the same arguments Bundle under the FIELD_ keys, which
 * the finish stage reads to build the record.
 */
package com.garmerex.arc.personnel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.helper.FormHintLocalisationHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Class to handle the address capture part of the form
 */
@Views.Injectable
public class PersonnelContactFragment extends Fragment implements Returnable {

    /**
     * Bundle keys shared with the finish stage; changing one breaks restoring and saving that
     * field.
     */
    public static final String FIELD_ADDRESS = "contact.address";
    public static final String FIELD_CITY = "contact.city";
    public static final String FIELD_STATE = "contact.state";
    public static final String FIELD_ZIP = "contact.zip";

    /**
     * Read by Mapping.getTaggedLocalisations(this) to fill the progress label; this stage is 5 of
     * 5.
     */
    @Localise("CURRENTSTAGE")
    private String currentStage = "5";
    @Localise("STAGES")
    private String stages = "5";

    private TextInputLayout addressHolder;
    private TextInputLayout cityHolder;
    private TextInputLayout stateHolder;
    private TextInputLayout zipHolder;

    private EditText address;
    private EditText city;
    private EditText state;
    private EditText zip;

    /**
     * Create the new instance of this fragment
     *
     * @return      new instance
     */
    public static PersonnelContactFragment newInstance() {
        return new PersonnelContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personnel_contact_view, container, false);

        this.addressHolder = (TextInputLayout)view.findViewById(R.id.address_holder);
        this.cityHolder = (TextInputLayout)view.findViewById(R.id.city_holder);
        this.stateHolder = (TextInputLayout)view.findViewById(R.id.state_holder);
        this.zipHolder = (TextInputLayout)view.findViewById(R.id.zip_holder);

        this.address = (EditText)view.findViewById(R.id.address);
        this.city = (EditText)view.findViewById(R.id.city);
        this.state = (EditText)view.findViewById(R.id.state);
        this.zip = (EditText)view.findViewById(R.id.zip);

        //Localise all the views with the appropriate strings
        LocalisationHelper.localise(view);

        FormHintLocalisationHelper.localise(this.addressHolder, true);
        FormHintLocalisationHelper.localise(this.cityHolder, true);
        FormHintLocalisationHelper.localise(this.stateHolder, true);
        FormHintLocalisationHelper.localise(this.zipHolder, true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so returning to this stage re-sends the page event and
        // re-applies the stored field values.
        AnalyticsHelper.sendPage("Register personnel - Address");

        //Inform the Activity
        ((PersonnelSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL", Mapping.getTaggedLocalisations(this)));

        //Check the arguments for the fields
        if(!(this.getArguments() == null)) {

            // The empty-string default means a key absent from the arguments shows a blank field.
            this.address.setText(this.getArguments().getString(PersonnelContactFragment.FIELD_ADDRESS, ""));
            this.city.setText(this.getArguments().getString(PersonnelContactFragment.FIELD_CITY, ""));
            this.state.setText(this.getArguments().getString(PersonnelContactFragment.FIELD_STATE, ""));
            this.zip.setText(this.getArguments().getString(PersonnelContactFragment.FIELD_ZIP, ""));
        }
    }

    /**
     * Checks address, city, state and zip in that order and returns false at the first empty one,
     * so only that field gets the required error on each attempt; text made only of spaces has
     * non-zero length and passes.
     */
    @Override
    public boolean canProgress() {
        //Check that we have filled in fields
        if(TextUtils.isEmpty(this.address.getText())) {
            this.address.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        if(TextUtils.isEmpty(this.city.getText())) {
            this.city.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        if(TextUtils.isEmpty(this.state.getText())) {
            this.state.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        // Tests the string form for zero length, the same rule the TextUtils.isEmpty checks above
        // apply.
        if(this.zip.getText().toString().isEmpty()) {
            this.zip.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        return true;
    }

    @Override
    public Bundle getData() {
        //Set the data to be handed back
        this.getArguments().putString(PersonnelContactFragment.FIELD_ADDRESS, this.address.getText().toString());
        // Stores the text exactly as entered, untrimmed, and returns the arguments Bundle itself
        // rather than a copy, so keys put there by earlier stages travel with it.
        this.getArguments().putString(PersonnelContactFragment.FIELD_CITY, this.city.getText().toString());
        this.getArguments().putString(PersonnelContactFragment.FIELD_STATE, this.state.getText().toString());
        this.getArguments().putString(PersonnelContactFragment.FIELD_ZIP, this.zip.getText().toString());
        return this.getArguments();
    }
}
