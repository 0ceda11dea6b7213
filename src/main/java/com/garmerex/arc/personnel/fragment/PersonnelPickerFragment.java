package com.garmerex.arc.personnel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.personnel.Personnel;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stage for picking an existing personnel record.
 */
@Views.Injectable
public class PersonnelPickerFragment extends Fragment implements Returnable {

    /**
     * Filled from outside. onViewCreated hands this list directly to the adapter, which shows each
     * item through its toString.
     */
    public List<Personnel> items = new ArrayList<>();
    /**
     * Stays null until the spinner reports a selection or a fallback.
     */
    public Personnel chosenItem = null;

    private Spinner spinner;

    /**
     * Create new instance of the start fragment
     *
     * @return new instance
     */
    public static PersonnelPickerFragment newInstance() {
        return new PersonnelPickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personnel_picker_view, container, false);

        this.spinner = (Spinner)view.findViewById(R.id.spinner);

        //Localise all the views with the appropriate strings
        LocalisationHelper.localise(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendPage("Register personnel - Start");

        // Guards against the public field having been set to null from outside.
        if (items == null) {
            items = new ArrayList<>();
        }

        //Set up the adapter and value listener on the spinner
        ArrayAdapter<Personnel> adapter = new ArrayAdapter<>(this.getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adapter);
        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chosenItem = (Personnel)PersonnelPickerFragment.this.spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When nothing is selected, fall back to the first item so chosenItem follows what
                // the spinner shows. An empty list has no first item.
                if (parent.getCount() == 0) return;
                PersonnelPickerFragment.this.spinner.setSelection(0);
                PersonnelPickerFragment.this.chosenItem = (Personnel)PersonnelPickerFragment.this.spinner.getItemAtPosition(0);
            }
        });
    }

    @Override
    public Bundle getData() {
        return this.getArguments();
    }

    @Override
    public boolean canProgress() {
        // No selection is required to move on from this stage.
        return true;
    }
}
