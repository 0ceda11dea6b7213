/*
 * Shows service-branch choices as radio buttons, with a free-text field for "Other", and stores
 * the choice in the fragment's arguments Bundle. onViewCreated sets the title, analytics page and
 * step label, rebuilds one button per serviceKeys entry tagged with its key, and restores any
 * saved choice. A change listener shows the free-text field only for "Other". canProgress
 * validates the input. getData sends an analytics event and writes the choice back into the
 * arguments, which must already be set.
 */
package com.garmerex.arc.meps.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

/**
 * Fragment that shows the service screen
 */
@Views.Injectable
public class MepsSetupServiceFragment extends Fragment implements Returnable {

	@Localise("CURRENTSTAGE")
	private String currentStage = "3";

	@Localise("STAGES")
	private String stages = "4";

	/**
	 * Display labels, resolved once when the class is initialised. There are eight, in the same
	 * order as serviceKeys, because buttons are built by index.
	 */
	public static final String[] services = {
		LocalisationHelper.localise("_SIGNUP_BRANCH_AIRFORCE"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_ARMY"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_COASTGUARD"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_MARINES"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_NAVY"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_SPACE_FORCE"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_DOD_CIVILIAN"),
		LocalisationHelper.localise("_SIGNUP_BRANCH_OTHER")
	};

	/**
	 * Stored keys that are compared, ignoring case, when a choice is restored. "Other" is the
	 * entry that switches on the free-text field.
	 */
	public static final String[] serviceKeys = {
		"US Air Force",
		"US Army",
		"US Coast Guard",
		"US Marine Corps",
		"US Navy",
		"US Space Force",
		"DOD Civilian",
		"Other"
	};

	/**
	 * After getData stores a selection, one of these holds text and the other holds an empty
	 * string.
	 */
	public static final String FIELD_SERVICE = "service.service";
	public static final String FIELD_OTHER_SERVICE = "service.other_service";

	private RadioGroup optionsContainer;
	private TextInputLayout otherServiceHolder;
	private EditText otherService;

	public static MepsSetupServiceFragment newInstance() {
		return new MepsSetupServiceFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meps_setup_service_view, container, false);

		optionsContainer = view.findViewById(R.id.options_container);
		otherServiceHolder = view.findViewById(R.id.other_service_holder);
		otherService = view.findViewById(R.id.other_service);


		LocalisationHelper.localise(
			view
		);

		FormHintLocalisationHelper.localise(otherServiceHolder, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(
			LocalisationHelper.localise("_SIGNUP_BRANCH_TITLE")
		);

		AnalyticsHelper.sendPage(
			LocalisationHelper.localise("_SIGNUP_BRANCH_TITLE")
		);

		((MepsSetupActivity) getActivity()).setStep(
			LocalisationHelper.localise(
				"_FORM_PROGRESS_LABEL",
				Mapping.getTaggedLocalisations(this)
			)
		);

		String savedServiceOption = "";
		String savedOtherOption = "";
		if (getArguments() != null) {
			savedServiceOption = getArguments().getString(FIELD_SERVICE, "");
			savedOtherOption = getArguments().getString(FIELD_OTHER_SERVICE, "");
		}

		// Clearing keeps child index equal to serviceKeys index, which getData uses to pick the
		// key.
		optionsContainer.removeAllViews();

		for (int i = 0; i < serviceKeys.length; i++) {
			String key = serviceKeys[i];

			RadioButton option = (RadioButton) LayoutInflater.from(optionsContainer.getContext()).inflate(
				R.layout.radio_option,
				optionsContainer,
				false
			);

			option.setText(services[i]);
			// The tag holds the key, so "Other" is recognised independent of the translated label.
			option.setTag(key);

			// Added before check(), since RadioGroup gives an id-less child a generated id when it
			// is added.
			optionsContainer.addView(option);

			// A saved "us navy" checks US Navy. If the saved service is "" and the other text is
			// non-empty, the last button ("Other") is checked, and its field is shown and filled
			// by hand, because the listener is not attached yet.
			if (key.equalsIgnoreCase(savedServiceOption)) {
				optionsContainer.check(option.getId());
			}
			else if (
				key.equalsIgnoreCase("Other") &&
				!TextUtils.isEmpty(savedOtherOption)
			) {
				optionsContainer.check(option.getId());
				otherServiceHolder.setVisibility(View.VISIBLE);
				otherService.setText(savedOtherOption);
			}
		}

		// Set after restoring, so restoring does not trigger it.
		optionsContainer.setOnCheckedChangeListener((radioGroup, checkedId) -> {
			RadioButton selectedOption = (RadioButton) radioGroup.findViewById(checkedId);
			String key = (String) selectedOption.getTag();

			boolean isOther = key.equalsIgnoreCase("Other");
			otherServiceHolder.setVisibility(isOther ? View.VISIBLE : View.GONE);
		});
	}

	@Override
	public boolean canProgress () {
		// A visible free-text field must be non-empty, and its old error is cleared first.
		// Otherwise any checked button passes; -1 means none is checked.
		if (otherServiceHolder.getVisibility() == View.VISIBLE) {
			otherService.setError(null);
			if (TextUtils.isEmpty(otherService.getText())) {
				otherService.setError(
					LocalisationHelper.localise("_FORM_FIELD_REQUIRED")
				);

				return false;
			}

			return true;
		}

		return optionsContainer.getCheckedRadioButtonId() != -1;
	}

	@Override
	public Bundle getData () {
		int checkedId = optionsContainer.getCheckedRadioButtonId();
		View selectedOption = optionsContainer.findViewById(checkedId);
		// No selection gives checkedId -1, a null view and index -1, so nothing is sent or stored.
		int optionIndex = optionsContainer.indexOfChild(selectedOption);
		String key = "";

		if (selectedOption != null) {
			key = (String) selectedOption.getTag();
		}

		if (optionIndex > -1) {
			// Sent on every getData call with a selection, and it carries the key, so a typed
			// other service is reported as "Other".
			AnalyticsHelper.sendEvent("Personnel", "Branch", serviceKeys[optionIndex]);
			// "Other" keeps the typed text and blanks the service. Any other choice, e.g. index 1,
			// stores "US Army" and blanks the other text.
			if (key.equalsIgnoreCase("Other")) {
				getArguments().putString(FIELD_OTHER_SERVICE, otherService.getEditableText().toString());
				getArguments().putString(FIELD_SERVICE, "");
			}
			else {
				getArguments().putString(FIELD_OTHER_SERVICE, "");
				getArguments().putString(FIELD_SERVICE, serviceKeys[optionIndex]);
			}
		}

		return getArguments();
	}
}
