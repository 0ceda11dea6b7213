/*
 * Runs the second onboarding step. It fetches the affiliation options from the server, shows a
 * cell for each option it recognises, lets the user tick one or two, and submits them with the zip
 * code passed in from the first step. The fragment is the listener for both network calls. While
 * either request is pending, awaitingResponse blocks the continue button and the progress
 * indicator shows. After a successful submission it marks onboarding complete and replaces itself
 * with the page built from the stored page descriptor.
 */
package com.garmerex.arc.wellness.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garmerex.Views;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.wellness.helper.OnboardingApiHelper;
import com.garmerex.arc.wellness.helper.OnboardingHelper;
import com.garmerex.arc.wellness.model.MilitaryAffiliation;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Views.Injectable
public class OnboardingAffiliationFragment extends Fragment implements OnboardingApiHelper.ResponseListener {

    /**
     * Values for the CURRENTSTAGE and STAGES tags, which Mapping.getTaggedLocalisations reads from
     * this object in onCreateView; the zip code screen uses stage 1 and this screen stage 2.
     */
    @Localise("CURRENTSTAGE")
    private String currentStage = "2";
    @Localise("STAGES")
    private String stages = "2";

    /**
     * Argument key written by getInstance and read back when the selection is submitted.
     */
    private static final String ZIPCODE = "zipcode";
    /**
     * Server ids in response order. isAffiliationValid checks every selection against this list,
     * and the continue handler walks it to collect ticked boxes.
     */
    private List<Integer> validIndices = new ArrayList<>();
    /**
     * Maps a server id to the checkbox whose option name matched it. An id whose name matched none
     * of the four cases has no entry, so get returns null and that id can never be selected.
     */
    private HashMap<Integer, CheckBox> checkBoxHashMap = new HashMap<>();
    private CheckBox memberCheckbox;
    private CheckBox familyCheckbox;
    private CheckBox veteranCheckbox;
    private CheckBox otherCheckbox;
    private View memberView;
    private View familyView;
    private View veteranView;
    private View otherView;
    private View progressCircular;
    /**
     * True from the start of a request until its callback arrives; continue clicks are silently
     * ignored meanwhile.
     */
    private boolean awaitingResponse = false;

    /**
     * Keeps the flag and the spinner in step. It uses progressCircular, so it may only run after
     * onCreateView has assigned it.
     */
    private void setAwaitingResponse(boolean awaiting) {
        awaitingResponse = awaiting;

        if (awaiting) {
            progressCircular.setVisibility(View.VISIBLE);
        } else {
            progressCircular.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the zip and descriptor as arguments rather than fields, so the framework restores
     * them if it recreates the fragment.
     */
    static OnboardingAffiliationFragment getInstance(String zip, PageDescriptor pageDescriptor) {
        Bundle args = new Bundle();
        args.putString(ZIPCODE, zip);
        args.putSerializable(Constants.WELLNESS_PAGE_DESCRIPTOR_KEY, pageDescriptor);

        OnboardingAffiliationFragment fragment = new OnboardingAffiliationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstance) {
        View view = inflater.inflate(R.layout.wellness_onboarding_affiliation_view, parent, false);

        familyCheckbox = view.findViewById(R.id.checkbox_family);
        memberCheckbox = view.findViewById(R.id.checkbox_member);
        veteranCheckbox = view.findViewById(R.id.checkbox_veteran);
        otherCheckbox = view.findViewById(R.id.checkbox_other);

        // Each option is a whole cell that toggles its checkbox on click. Cells are only ever made
        // visible in onSuccessfulAffiliationsResponse, for options the server returned.
        familyView = view.findViewById(R.id.family);
        familyView.setOnClickListener(this::onFamilyCellClick);
        memberView = view.findViewById(R.id.member);
        memberView.setOnClickListener(this::onMemberCellClick);
        veteranView = view.findViewById(R.id.veteran);
        veteranView.setOnClickListener(this::onVeteranCellClick);
        otherView = view.findViewById(R.id.other);
        otherView.setOnClickListener(this::onOtherCellClick);

        progressCircular = view.findViewById(R.id.progress_circular);

        LocalisationHelper.localise(view, Mapping.getTaggedLocalisations(this));
        Views.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // The affiliations request starts here, once the views exist, because setAwaitingResponse
        // and the response handler both touch them.
        setAwaitingResponse(true);
        OnboardingApiHelper.getAffiliations(this);
    }

    @Views.OnClick
    public void onButtonContinueClick(View view) {

        if (!awaitingResponse) {
            // Collects ticked ids in server order and skips ids with no mapped checkbox.
            List<Integer> selected = new ArrayList<>();
            for (Integer i : validIndices) {
                CheckBox checkbox = checkBoxHashMap.get(i);

                if (checkbox != null && checkbox.isChecked()) {
                    selected.add(i);
                }
            }

            // Needs one or two distinct known ids. For example, ticking three boxes fails the size
            // check and shows the error toast instead of submitting.
            if (OnboardingHelper.isAffiliationValid(selected, validIndices)) {
                setAwaitingResponse(true);
                // The zip comes from the arguments set by getInstance, not from any field, so it
                // survives recreation.
                OnboardingApiHelper.submitInformation(
                        this,
                        requireArguments().getString(ZIPCODE),
                        selected
                );
            } else {
                String localisation = LocalisationHelper.localise("_WELLNESS_ONBOARDING_AFFILIATION_ERROR");
                Toast.makeText(getContext(), localisation, Toast.LENGTH_LONG).show();
            }
        }


    }

    @Override
    public void onSuccessfulAffiliationsResponse(List<MilitaryAffiliation> militaryAffiliations) {

        setAwaitingResponse(false);

        // Every returned id becomes valid, but only the four exact English names below get a
        // checkbox and a visible cell.
        for (MilitaryAffiliation affiliation : militaryAffiliations) {
            Integer id = affiliation.getId();

            validIndices.add(id);

            switch (affiliation.getName()) {
                case "Family Member": {
                    checkBoxHashMap.put(id, familyCheckbox);
                    familyView.setVisibility(View.VISIBLE);
                    break;
                }
                case "Service Member": {
                    checkBoxHashMap.put(id, memberCheckbox);
                    memberView.setVisibility(View.VISIBLE);
                    break;
                }
                case "Veteran": {
                    checkBoxHashMap.put(id, veteranCheckbox);
                    veteranView.setVisibility(View.VISIBLE);
                    break;
                }
                case "Other": {
                    checkBoxHashMap.put(id, otherCheckbox);
                    otherView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onFailedAffiliationsResponse() {
        setAwaitingResponse(false);
        // A detached fragment (recreated while the request was pending) has no screen to tell.
        if (getContext() == null) {
            return;
        }

        String serverError = LocalisationHelper.localise("_WELLNESS_ONBOARDING_SERVER_ERROR");
        Toast.makeText(getContext(), serverError, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRetrofitError(Throwable t) {
        setAwaitingResponse(false);
        // A detached fragment (recreated while the request was pending) has no screen to tell.
        if (getContext() == null) {
            return;
        }

        String connectionError = LocalisationHelper.localise("_WELLNESS_ONBOARDING_CONNECTION_ERROR");
        Toast.makeText(getContext(), connectionError, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccessfulWellnessSubmission() {
        setAwaitingResponse(false);

        // Onboarding is recorded as complete before the next page is built. The view's context
        // outlives a detach (a rotation while the request was pending), when there is no page to
        // build here.
        MainApplication application = (MainApplication) progressCircular.getContext().getApplicationContext();
        application.setWellnessOnboardingComplete();
        if (getActivity() == null) {
            return;
        }

        // The descriptor stored by getInstance decides which page follows onboarding.
        FragmentIntent postProcessFragmentIntent = UiSettings.getInstance().getIntentFactory().getFragmentIntentForPageDescriptor(
                (PageDescriptor) requireArguments().getSerializable(Constants.WELLNESS_PAGE_DESCRIPTOR_KEY)
        );

        // The activity keeps its current title when the next page has no title of its own.
        if (!TextUtils.isEmpty(postProcessFragmentIntent.getTitle())) {
            getActivity().setTitle(postProcessFragmentIntent.getTitle());
        }

        // Creates the next page by class name with its intent arguments and puts it in the same
        // holder both onboarding screens use.
        Fragment fragment = Fragment.instantiate(requireContext(), postProcessFragmentIntent.getFragment().getName(), postProcessFragmentIntent.getArguments());

        getActivity().getSupportFragmentManager().beginTransaction().replace(
                com.garmerex.storm.ui.R.id.fragment_holder, fragment
        ).commit();
    }

    @Override
    public void onFailedWellnessSubmission() {
        setAwaitingResponse(false);
        // A detached fragment (recreated while the request was pending) has no screen to tell.
        if (getContext() == null) {
            return;
        }

        String serverError = LocalisationHelper.localise("_WELLNESS_ONBOARDING_SERVER_ERROR");
        Toast.makeText(getContext(), serverError, Toast.LENGTH_LONG).show();
    }

    /**
     * These toggles only change checkbox state; the continue handler reads that state through
     * checkBoxHashMap.
     */
    public void onMemberCellClick(View view) {
        memberCheckbox.toggle();
    }

    public void onFamilyCellClick(View view) {
        familyCheckbox.toggle();
    }

    public void onVeteranCellClick(View view) {
        veteranCheckbox.toggle();
    }

    public void onOtherCellClick(View view) {
        otherCheckbox.toggle();
    }
}
