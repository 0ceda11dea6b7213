package com.garmerex.arc.saf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.saf.R;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;

/** The blood donation promotion: Schedule opens the blood donor app flow, Skip closes. */
public class BloodDonationFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.donate_blood_view, container, false);
		LocalisationHelper.localise(view);

		view.findViewById(R.id.schedule_donation).setOnClickListener(v -> {
			// The same flow as the native blood_donor_app link.
			UiSettings.getInstance().getLinkHandler().handleLink(getActivity(), new NativeLinkProperty("app://native/pages/blood_donor_app"));
		});
		view.findViewById(R.id.skip_donation).setOnClickListener(v -> getActivity().finish());

		return view;
	}
}
