/*
 * Third step of the seven-step setup form, where the user picks a state from a spinner filled from
 * the R.array.states resource. onCreateView inflates and localises the layout and sets the label
 * text. onViewCreated sets the title, reports the page, updates the host activity's progress
 * label, builds the adapter and reselects any state stored in the arguments. getData stores the
 * selected item's display text, which is the same text getPosition matches when the view is
 * rebuilt.
 */
package com.garmerex.arc.meps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.annotation.Localise;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.util.SpannableUtils;

@Views.Injectable
public class MepsSetupFamilyAddressStateFragment extends Fragment implements Returnable
{
	public static final String FIELD_STATE = "contact.state";

	public static MepsSetupFamilyAddressStateFragment newInstance()
	{
		return new MepsSetupFamilyAddressStateFragment();
	}

	/**
	 * The tagged values "3" of "7" feed the progress label through
	 * Mapping.getTaggedLocalisations(this).
	 */
	@Localise("CURRENTSTAGE")
	private String currentStage = "3";

	@Localise("STAGES")
	private String stages = "7";

	private Spinner state;

	private TextView stateLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.meps_setup_family_address_state_view, container, false);
		state = v.findViewById(R.id.state);
		stateLabel = v.findViewById(R.id.state_label);

		LocalisationHelper.localise(v);

		// The localised label is passed through SpannableUtils.createRequiredString, which needs a
		// Context, before it is shown.
		String label = LocalisationHelper.localise("_SIGNUP_STATE_LABEL");
		CharSequence spannable = SpannableUtils.createRequiredString(getContext(), label);
		stateLabel.setText(spannable);

		return v;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if(getView() != null)
		{
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_STATE_TITLE"));
		AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_STATE_TITLE"));

		((MepsSetupActivity)getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL",  Mapping.getTaggedLocalisations(this)));

		// The adapter is attached to the spinner before the saved selection is restored, because
		// setSelection indexes into the adapter's items.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.states, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		state.setAdapter(adapter);

		if(getArguments() != null)
		{
			// getPosition matches the stored display string and returns -1 when the key is absent
			// or the text is not in the array; then the spinner keeps its first state.
			int position = adapter.getPosition(getArguments().getString(FIELD_STATE));
			if (position >= 0)
			{
				state.setSelection(position);
			}
		}
	}

	@Override
	public Bundle getData()
	{
		// This stores the item's text rather than its index, so restoring it depends on that exact
		// text still being in the array.
		getArguments().putString(FIELD_STATE,	state.getSelectedItem().toString());

		return getArguments();
	}

	@Override
	public boolean canProgress()
	{
		// Nothing is checked here, so this step never blocks progress.
		return true;
	}

}
