/*
 * Runs the first onboarding step, which collects a five-digit zip code. When the code is valid,
 * the fragment replaces itself with the affiliation screen and hands on the zip and the page
 * descriptor it received; nothing is sent to the server here.
 */
package com.garmerex.arc.wellness.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.wellness.helper.OnboardingHelper;
import com.garmerex.helper.FormHintLocalisationHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.util.Constants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@Views.Injectable
public class OnboardingZipcodeFragment extends Fragment {

    /**
     * Stage values for the tagged localisation read in onCreateView; this screen is stage 1 and
     * the affiliation screen stage 2.
     */
    @Localise("CURRENTSTAGE")
    private String currentStage = "1";

    @Localise("STAGES")
    private String stages = "2";

    private TextInputEditText editText;
    private TextInputLayout editTextLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstance) {
        View view = inflater.inflate(R.layout.wellness_onboarding_zipcode_view, parent, false);

        editText = view.findViewById(R.id.edit_text_zipcode);
        editTextLayout = view.findViewById(R.id.edit_text_zipcode_holder);

        LocalisationHelper.localise(view, Mapping.getTaggedLocalisations(this));
        // The layout is given the localised hint, and the edit text's own hint is then cleared, so
        // only the layout's hint is displayed.
        FormHintLocalisationHelper.localise(editTextLayout, true);
        editText.setHint("");

        Views.inject(this, view);

        return view;
    }

    @Views.OnClick
    public void onButtonContinueClick(View view) {
        // Starts empty, so a null Editable reaches isZipValid as "" and is rejected.
        String zipcode = "";

        Editable editable;
        if ((editable = editText.getText()) != null) {
            zipcode = editable.toString();
        }

        if (OnboardingHelper.isZipValid(zipcode)) {
            // The descriptor is passed on unchanged; the affiliation screen uses it only after a
            // successful submission.
            OnboardingAffiliationFragment fragment = OnboardingAffiliationFragment.getInstance(
                    zipcode,
                    (PageDescriptor) requireArguments().getSerializable(Constants.WELLNESS_PAGE_DESCRIPTOR_KEY));
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                    com.garmerex.storm.ui.R.id.fragment_holder, fragment
            ).commit();
        } else {
            String localisation = LocalisationHelper.localise("_WELLNESS_ONBOARDING_ZIPCODE_ERROR");
            Toast.makeText(getContext(), localisation, Toast.LENGTH_LONG).show();
        }

    }
}
