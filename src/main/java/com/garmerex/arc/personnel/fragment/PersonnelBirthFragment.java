/*
 * Collects a birth date for the personnel setup flow through a date picker rather than typed text.
 * onViewCreated restores any date from the fragment arguments into the text field and opens the
 * picker at that date or at today. onDateSet records the chosen date as epoch milliseconds and
 * shows it formatted. canProgress only checks that the field shows some text, and getData writes
 * the milliseconds back into the same arguments Bundle under FIELD_BIRTHDATE, where the finish
 * stage reads them to set the record's birth date.
 */
package com.garmerex.arc.personnel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * The birth date stage of registering personnel.
 */
@Views.Injectable
public class PersonnelBirthFragment extends Fragment implements Returnable, DatePickerDialog.OnDateSetListener {

    public static final String FIELD_BIRTHDATE = "bith.date";

    /**
     * Tagged values gathered by Mapping.getTaggedLocalisations(this) in onViewCreated to fill the
     * progress label, marking this as stage 4 of 5.
     */
    @Localise("CURRENTSTAGE")
    private String currentStage = "4";
    @Localise("STAGES")
    private String stages = "5";

    private TextInputLayout dateInputHolder;
    private EditText dateInput;
    /**
     * Chosen birth date in epoch milliseconds; -1 means none has been picked, and that value is
     * also what getData stores when nothing was chosen.
     */
    private long date = -1L;
    private DatePickerDialog datePickerDialog;

    /**
     * Create new instance of this fragment
     *
     * @return new instance
     */
    public static PersonnelBirthFragment newInstance() {
        return new PersonnelBirthFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personnel_birth_view, container, false);

        this.dateInputHolder = (TextInputLayout)view.findViewById(R.id.date_holder);
        this.dateInput = (EditText)view.findViewById(R.id.date);

        //Localise all the views with the appropriate strings
        LocalisationHelper.localise(view);
        FormHintLocalisationHelper.localise(this.dateInputHolder, true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendPage("Register personnel - Birthdate");

        //Inform the Activity
        ((PersonnelSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL", Mapping.getTaggedLocalisations(this)));

        //Check the arguments
        if(getArguments() != null) {
            // The current -1 is the default, so a Bundle without the key leaves the date unset and
            // the field blank.
            this.date = this.getArguments().getLong(PersonnelBirthFragment.FIELD_BIRTHDATE, this.date);
            this.dateInput.setText(this.date > -1 ? this.formatDate(this.date) : "");
        }

        //Set up the date picker
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the stored date, or on today when none is set; for example a stored
        // date in March 1990 opens the dialog on that day.
        calendar.setTimeInMillis(this.date == -1 ? System.currentTimeMillis() : this.date);

        //Create the date picker dialog and show it when the text field is clicked
        this.datePickerDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        this.dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once per view and shown on each tap; its result arrives in
                // onDateSet because this fragment was passed as its listener.
                PersonnelBirthFragment.this.datePickerDialog.show(PersonnelBirthFragment.this.getActivity().getFragmentManager(), "datepicker");
            }
        });
    }

    @Override
    public boolean canProgress() {
        //Clear any previous error
        this.dateInput.setError(null);

        //Check that we have filled in fields
        if(TextUtils.isEmpty(this.dateInput.getText())) {
            // Only the visible text is checked, so a date restored from arguments or set by the
            // picker satisfies it.
            this.dateInput.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            return false;
        }

        return true;
    }

    @Override
    public Bundle getData() {
        //Stash the data into the fragment arguments
        this.getArguments().putLong(PersonnelBirthFragment.FIELD_BIRTHDATE, this.date);
        return this.getArguments();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Starts from the current moment and overwrites only year, month and day, so the stored
        // milliseconds keep the current time of day; month is zero-based, matching the
        // Calendar.MONTH value handed to the dialog in onViewCreated.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        this.date = calendar.getTimeInMillis();
        this.dateInput.setText(this.formatDate(this.date));
        this.dateInput.clearFocus();
    }

    /**
     * Format a date for the inputs
     *
     * @param date  the long value of the date
     * @return      formatted date string
     */
    protected String formatDate(long date) {
        // Uses the device's locale and date-format setting through the host activity, so the same
        // milliseconds can display differently per device; the fragment must be attached when this
        // runs.
        return DateFormat.getDateFormat(this.getActivity()).format(new Date(date));
    }
}
