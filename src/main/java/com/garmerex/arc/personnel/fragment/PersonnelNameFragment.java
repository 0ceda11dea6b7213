/*
 * Collects first and last names as the first stage of the personnel setup flow. onViewCreated
 * reports stage 1 of 5 to the activity and refills both fields from the fragment arguments.
 * canProgress clears old errors and requires both fields to be non-empty. getData writes the typed
 * names back into the same arguments Bundle under FIELD_FIRSTNAME and FIELD_LASTNAME, the keys the
 * finish stage reads.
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
 * The name stage of registering personnel.
 */
@Views.Injectable
public class PersonnelNameFragment extends Fragment implements Returnable {

    /**
     * Bundle keys shared with the finish stage, which reads them to set the record's names.
     */
    public static final String FIELD_FIRSTNAME = "name.first_name";
    public static final String FIELD_LASTNAME = "name.last_name";

    /**
     * Fed through Mapping.getTaggedLocalisations(this) into the progress label: stage 1 of 5.
     */
    @Localise("CURRENTSTAGE")
    private String currentStage = "1";
    @Localise("STAGES")
    private String stages = "5";

    private TextInputLayout firstNameHolder;
    private TextInputLayout lastNameHolder;

    private EditText firstName;
    private EditText lastName;

    /**
     * Create new instance of this fragment
     *
     * @return new instance
     */
    public static PersonnelNameFragment newInstance() {
        return new PersonnelNameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personnel_name_view, container, false);

        this.firstNameHolder = (TextInputLayout)view.findViewById(R.id.first_name_holder);
        this.lastNameHolder = (TextInputLayout)view.findViewById(R.id.last_name_holder);
        this.firstName = (EditText)view.findViewById(R.id.first_name);
        this.lastName = (EditText)view.findViewById(R.id.last_name);

        //Localise all the views with the appropriate strings
        LocalisationHelper.localise(view);
        FormHintLocalisationHelper.localise(this.firstNameHolder, true);
        FormHintLocalisationHelper.localise(this.lastNameHolder, true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendPage("Register personnel - Name");

        //Inform the Activity
        ((PersonnelSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL", Mapping.getTaggedLocalisations(this)));

        //Check the arguments for the fields
        if(getArguments() != null) {

            //Set the data to be shown in the form
            this.firstName.setText(this.getArguments().getString(PersonnelNameFragment.FIELD_FIRSTNAME, ""));
            // A missing key shows as a blank field rather than leaving earlier text in place.
            this.lastName.setText(this.getArguments().getString(PersonnelNameFragment.FIELD_LASTNAME, ""));
        }
    }

    @Override
    public boolean canProgress() {
        //Clear any previous error
        this.firstName.setError(null);
        // Both errors are cleared first so a field fixed since the last attempt loses its stale
        // message even when the other field fails.
        this.lastName.setError(null);

        //Check that we have filled in fields
        if(TextUtils.isEmpty(this.firstName.getText())) {
            this.firstName.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        // Reached only when the first name is filled, so at most one field shows an error per
        // attempt; a name made only of spaces passes.
        if(TextUtils.isEmpty(this.lastName.getText())) {
            this.lastName.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        return true;
    }

    @Override
    public Bundle getData() {

        //Stash the data into the fragment arguments
        this.getArguments().putString(PersonnelNameFragment.FIELD_FIRSTNAME, this.firstName.getText().toString());
        // Text is stored untrimmed, and the returned Bundle is the arguments object itself.
        this.getArguments().putString(PersonnelNameFragment.FIELD_LASTNAME, this.lastName.getText().toString());
        return this.getArguments();
    }
}
