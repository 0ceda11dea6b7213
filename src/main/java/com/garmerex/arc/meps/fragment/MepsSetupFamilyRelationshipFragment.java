/*
 * Shows a list of relationship choices as radio buttons, with a free-text field for "Other", and
 * records the choice in the fragment's arguments Bundle. onCreateView binds and localises the
 * views. onViewCreated sets the title, analytics page and step label, then rebuilds the buttons
 * from relationshipsKeys and restores any saved choice. canProgress decides whether the step may
 * advance. getData writes the choice back into the same arguments Bundle and returns it, so
 * arguments must be set before getData runs.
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
 * Fragment for family relationship screen
 */
@Views.Injectable
public class MepsSetupFamilyRelationshipFragment extends Fragment implements Returnable {

	@Localise("CURRENTSTAGE")
	private String currentStage = "7";

	@Localise("STAGES")
	private String stages = "7";

	/**
	 * Display labels, resolved once when the class is initialised. Index i must describe the same
	 * choice as relationshipsKeys[i], because buttons are built by index.
	 */
	public static final String[] relationships = {
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_PARENT"),
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_SPOUSE"),
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_GRANDPARENT"),
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_SIBLING"),
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_GUARDIAN"),
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_CHILD"),
		LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_OTHER")
	};

	/**
	 * Keys that are stored and compared (ignoring case) when a choice is restored; "Other"
	 * switches on the free-text field.
	 */
	public static final String[] relationshipsKeys = {
		"Parent",
		"Spouse",
		"Grandparent",
		"Sibling",
		"Guardian",
		"Child",
		"Other"
	};

	/**
	 * Bundle keys for the choice. After getData stores a selection, only one of the two holds text
	 * and the other holds an empty string.
	 */
	public static final String FIELD_RELATION = "family.relationship";
	public static final String FIELD_OTHER_RELATION = "family.other_relationship";

	private RadioGroup optionsContainer;
	private TextInputLayout otherRelationHolder;
	private EditText otherRelation;

	public static MepsSetupFamilyRelationshipFragment newInstance() {
		return new MepsSetupFamilyRelationshipFragment();
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meps_setup_family_relationship_view, container, false);

		optionsContainer = view.findViewById(R.id.options_container);
		otherRelationHolder = view.findViewById(R.id.other_relation_holder);
		otherRelation = view.findViewById(R.id.other_relation);


		LocalisationHelper.localise(
			view
		);

		FormHintLocalisationHelper.localise(otherRelationHolder, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(
			LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_TITLE")
		);

		AnalyticsHelper.sendPage(
			LocalisationHelper.localise("_SIGNUP_EMERGENCYCONTACT_RELATIONSHIP_TITLE")
		);

		((MepsSetupActivity) getActivity()).setStep(
			LocalisationHelper.localise(
				"_FORM_PROGRESS_LABEL",
				Mapping.getTaggedLocalisations(this)
			)
		);

		String savedRelationshipOption = "";
		String savedOtherOption = "";
		if (getArguments() != null) {
			savedRelationshipOption = getArguments().getString(FIELD_RELATION, "");
			savedOtherOption = getArguments().getString(FIELD_OTHER_RELATION, "");
		}

		// Clears the container so its children are exactly the generated buttons, in key order;
		// getData relies on child index equalling the relationshipsKeys index.
		optionsContainer.removeAllViews();

		for (int i = 0; i < relationshipsKeys.length; i++) {
			String key = relationshipsKeys[i];

			RadioButton option = (RadioButton) LayoutInflater.from(optionsContainer.getContext()).inflate(
				R.layout.radio_option,
				optionsContainer,
				false
			);

			option.setText(relationships[i]);
			// The tag carries the stable key, so the listener and getData can recognise "Other"
			// whatever language the label is in.
			option.setTag(key);

			// The button is added before check() below, because RadioGroup gives a child without
			// an id a generated one when it is added, and check() needs that id.
			optionsContainer.addView(option);

			// Restores a saved key, e.g. "sibling" checks Sibling. If the saved relation is "" and
			// the other text is "Cousin", no key matches, so at i = 6 the Other branch checks
			// Other and fills the field.
			if (key.equalsIgnoreCase(savedRelationshipOption)) {
				optionsContainer.check(option.getId());
			}
			else if (
				relationshipsKeys[i].equalsIgnoreCase("Other") &&
				!TextUtils.isEmpty(savedOtherOption)
			) {
				optionsContainer.check(option.getId());
				// Visibility is set by hand because the change listener is only attached after
				// this loop.
				otherRelationHolder.setVisibility(View.VISIBLE);
				otherRelation.setText(savedOtherOption);
			}
		}

		// Attached after restoring, so restoring does not fire it. Each later selection shows the
		// free-text field only for "Other".
		optionsContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton selectedOption = (RadioButton) group.findViewById(checkedId);
				String key = (String) selectedOption.getTag();

				boolean isOther = key.equalsIgnoreCase("Other");
				otherRelationHolder.setVisibility(isOther ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public boolean canProgress () {
		// While the free-text field is visible, it must hold text. The old error is cleared first
		// so a corrected field loses its message. Otherwise any checked button is enough; -1 means
		// nothing is checked.
		if (otherRelationHolder.getVisibility() == View.VISIBLE) {
			otherRelation.setError(null);
			if (TextUtils.isEmpty(otherRelation.getText())) {
				otherRelation.setError(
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
		// With nothing checked, checkedId is -1 and findViewById returns null. indexOfChild(null)
		// then gives -1, so nothing is written and the stored values stay as they were.
		View selectedOption = optionsContainer.findViewById(checkedId);
		int optionIndex = optionsContainer.indexOfChild(selectedOption);
		String key = "";

		if (selectedOption != null) {
			key = (String) selectedOption.getTag();
		}

		if (optionIndex > -1) {
			// "Other" stores the typed text and blanks the relation. Any other choice, e.g. index
			// 3, stores "Sibling" and blanks the other text.
			if (key.equalsIgnoreCase("Other")) {
				getArguments().putString(FIELD_OTHER_RELATION, otherRelation.getEditableText().toString());
				getArguments().putString(FIELD_RELATION, "");
			}
			else {
				getArguments().putString(FIELD_OTHER_RELATION, "");
				getArguments().putString(FIELD_RELATION, relationshipsKeys[optionIndex]);
			}
		}

		// The returned Bundle is the fragment's own arguments object, changed in place.
		return getArguments();
	}
}
