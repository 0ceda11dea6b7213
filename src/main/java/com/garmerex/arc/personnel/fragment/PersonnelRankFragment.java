/*
 * Rank-selection step of the personnel setup flow, tagged as stage 3 of 5. onCreateView inflates
 * the layout and refills the shared static ranks map from string-array resources, keyed by
 * PersonnelServiceFragment.serviceKeys. onViewCreated reads the chosen service and any earlier
 * rank from the fragment arguments, then builds one radio button per rank and re-checks the
 * earlier choice. The hosting activity calls canProgress and getData through Returnable to write
 * the chosen rank into that same arguments Bundle.
 */
package com.garmerex.arc.personnel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;

import java.util.Map;

@Views.Injectable
public class PersonnelRankFragment extends Fragment implements Returnable
{
	/**
	 * Argument key under which the chosen rank string is stored, next to the service stored under
	 * PersonnelServiceFragment.FIELD_SERVICE.
	 */
	public static final String FIELD_RANK = "ranks.rank";

	/**
	 * Shared by every instance and rebuilt on each view creation, so it is empty until an instance
	 * has created its view.
	 */
	public static final Map<String, String[]> ranks = new ArrayMap<>();

	private String selectedService = "";
	private String selectedRank = "";

	private RadioGroup optionsContainer;

	/**
	 * These tagged values reach the _FORM_PROGRESS_LABEL text through
	 * Mapping.getTaggedLocalisations in onViewCreated.
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "3";
	@Localise("STAGES")
	private String stages = "5";


	public static PersonnelRankFragment newInstance()
	{
		return new PersonnelRankFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.personnel_rank_view, container, false);
		optionsContainer = root.findViewById(R.id.options_container);
		LocalisationHelper.localise(root);
		populateRanksList();
		return root;
	}

	private void populateRanksList() {
		// Map keys depend on the order of PersonnelServiceFragment.serviceKeys: index 1 ("Army")
		// gets the Army rank array, and so on.
		ranks.clear();
		ranks.put(PersonnelServiceFragment.serviceKeys[0], getContext().getResources().getStringArray(R.array.us_air_force_ranks));
		ranks.put(PersonnelServiceFragment.serviceKeys[1], getContext().getResources().getStringArray(R.array.us_army_ranks));
		ranks.put(PersonnelServiceFragment.serviceKeys[2], getContext().getResources().getStringArray(R.array.us_coast_guard_ranks));
		ranks.put(PersonnelServiceFragment.serviceKeys[3], getContext().getResources().getStringArray(R.array.us_marine_corps_ranks));
		ranks.put(PersonnelServiceFragment.serviceKeys[4], getContext().getResources().getStringArray(R.array.us_navy_ranks));
		ranks.put(PersonnelServiceFragment.serviceKeys[5], getContext().getResources().getStringArray(R.array.us_space_force_ranks));
		// The last two service keys map to empty arrays, so onViewCreated adds no buttons for
		// them.
		ranks.put(PersonnelServiceFragment.serviceKeys[6], new String[0]);
		ranks.put(PersonnelServiceFragment.serviceKeys[7], new String[0]);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		AnalyticsHelper.sendPage("Register personnel - Rank");
		((PersonnelSetupActivity) getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL", Mapping.getTaggedLocalisations(this)));

		// Without arguments no buttons are built, and canProgress stays false.
		if (getArguments() != null)
		{
			selectedService = getArguments().getString(PersonnelServiceFragment.FIELD_SERVICE, "");
			selectedRank = getArguments().getString(FIELD_RANK, "");

			// With no service chosen there is no rank list, so the user is told and sent back a
			// step before any list is built.
			if (TextUtils.isEmpty(selectedService))
			{
				Toast.makeText(getActivity(), LocalisationHelper.localise("_REGISTERPERSONNEL_RANK_ERROR"), Toast.LENGTH_SHORT).show();
				((PersonnelSetupActivity) getActivity()).onBackClick(null);
				return;
			}

			optionsContainer.removeAllViews();

			// Buttons are added in array order, so child index N always matches rank array index
			// N, which getData relies on.
			for (String rank : ranks.get(selectedService))
			{
				RadioButton radioButton = (RadioButton) LayoutInflater.from(optionsContainer.getContext())
						.inflate(R.layout.radio_option, optionsContainer, false);
				radioButton.setText(rank);
				optionsContainer.addView(radioButton);

				// An exact match restores the earlier selection when the user returns to this
				// step.
				if(rank.equals(selectedRank))
				{
					optionsContainer.check(radioButton.getId());
				}
			}
		}
	}

	@Override
	public boolean canProgress()
	{
		// RadioGroup reports -1 when no button is checked.
		return optionsContainer.getCheckedRadioButtonId() != -1;
	}

	@Override
	public Bundle getData()
	{
		// Converts the checked button's ID to its child index: with the third button checked and
		// service "Army", radioId is 2 and the rank stored is ranks.get("Army")[2].
		int index = optionsContainer.getCheckedRadioButtonId();
		View v = optionsContainer.findViewById(index);
		int radioId = optionsContainer.indexOfChild(v);

		// indexOfChild gives -1 when no button is checked, so nothing is written.
		if(!TextUtils.isEmpty(selectedService) && radioId > -1)
		{
			AnalyticsHelper.sendEvent("Personnel", "Rank", ranks.get(selectedService)[radioId]);
			getArguments().putString(FIELD_RANK, ranks.get(selectedService)[radioId]);
		}

		// Returns the same arguments Bundle, which now carries both service and rank to the next
		// step.
		return getArguments();
	}
}
