/*
 * Collects the user's status as step four of four in MEPS setup, shown as a radio list built from
 * two parallel arrays: statusKeys holds the stored values and statuses holds the localised labels
 * at the same index. The previous choice is read from the fragment arguments to pre-check a
 * button, and choosing "Other" reveals a free-text field. The host calls canProgress to validate
 * the choice and getData to write it back into the same arguments Bundle, which getData then
 * returns.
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
import android.widget.TextView;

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
 * MEPS setup stage - more personnel info <br/>
 *          1) list of statuses <br/>
 */
@Views.Injectable
public class MepsSetupStatusFragment extends Fragment implements Returnable
{
    /**
     * Argument keys, read in onViewCreated to restore a choice and written in getData.
     */
    public static final String FIELD_STATUS = "status.status";
    public static final String FIELD_OTHER_STATUS = "status.other_status";

    /**
     * Values stored and sent to analytics. Their order must match statuses, because both arrays
     * are indexed by the build loop's counter and by the checked button's child index.
     */
    public static final String[] statusKeys =
    {
        "MEPS",
        "PreDeployment",
        "New Arrivals",
        "Yellow Ribbon",
        "Military Training",
        "Family Event",
        "DOD Civilian",
        "Other"
    };

    /**
     * Localised once, when the class is initialised, so the labels keep the language active at
     * that moment.
     */
    public static final String[] statuses =
    {
        LocalisationHelper.localise("_SIGNUP_STATUS_RECRUIT"),
        LocalisationHelper.localise("_SIGNUP_STATUS_PREPARING"),
        LocalisationHelper.localise("_SIGNUP_STATUS_NEW_ARRIVALS"),
        LocalisationHelper.localise("_SIGNUP_STATUS_YELLOW_RIBBON"),
        LocalisationHelper.localise("_SIGNUP_STATUS_MILITARY_TRAINING"),
        LocalisationHelper.localise("_SIGNUP_STATUS_FAMILY_EVENT"),
        LocalisationHelper.localise("_SIGNUP_STATUS_DOD_CIVILIAN"),
        LocalisationHelper.localise("_SIGNUP_STATUS_OTHER")
    };

    /**
     * Both tagged values are "4". Mapping.getTaggedLocalisations passes them into the
     * _FORM_PROGRESS_LABEL text.
     */
    @Localise("CURRENTSTAGE")
    private String currentStage = "4";

    @Localise("STAGES")
    private String stages = "4";

    private RadioGroup optionsContainer;

    private TextInputLayout otherStatusHolder;
    private EditText otherStatus;

    public static MepsSetupStatusFragment newInstance()
    {
        return new MepsSetupStatusFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragment = inflater.inflate(R.layout.meps_setup_status_view, container, false);

        Views.inject(this, fragment);

        ((TextView) fragment.findViewById(R.id.title)).setText(LocalisationHelper.localise("_SIGNUP_STATUS_HEADERTEXT"));

        optionsContainer = (RadioGroup) fragment.findViewById(R.id.options_container);

        otherStatusHolder = (TextInputLayout) fragment.findViewById(R.id.other_status_holder);
        otherStatus = (EditText) fragment.findViewById(R.id.other_status);

        FormHintLocalisationHelper.localise(otherStatusHolder, false);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(LocalisationHelper.localise("_SIGNUP_STATUS_TITLE"));
        AnalyticsHelper.sendPage(LocalisationHelper.localise("_SIGNUP_STATUS_TITLE"));

        ((MepsSetupActivity) getActivity()).setStep(LocalisationHelper.localise("_FORM_PROGRESS_LABEL", Mapping.getTaggedLocalisations(this)));

        String selected = "";
        String other = "";

        if (getArguments() != null)
        {
            selected = getArguments().getString(FIELD_STATUS, "");
            other = getArguments().getString(FIELD_OTHER_STATUS, "");
        }

        // Removes any children declared in the layout, so the group holds exactly the eight
        // generated buttons in statusKeys order; getData relies on this when it maps a child index
        // back to a key.
        optionsContainer.removeAllViews();

        for (int i = 0; i < statusKeys.length; i++)
        {
            final String key = statusKeys[i];

            final RadioButton button = (RadioButton) LayoutInflater.from(optionsContainer.getContext())
                    .inflate(R.layout.radio_option, optionsContainer, false);

            button.setText(statuses[i]);
            // The tag keeps the unlocalised key, so the change listener can recognise Other
            // whatever the display language is.
            button.setTag(key);
            optionsContainer.addView(button);

            // Matching ignores case. Because getData stores an empty status when Other is chosen,
            // a restore with status "" and other_status "Reserve" skips this branch, checks Other
            // below, shows the field and fills in "Reserve".
            if (key.equalsIgnoreCase(selected))
            {
                optionsContainer.check(button.getId());
            }
            else if (key.equalsIgnoreCase("Other") && !TextUtils.isEmpty(other))
            {
                optionsContainer.check(button.getId());
                otherStatusHolder.setVisibility(View.VISIBLE);
                otherStatus.setText(other);
            }
        }

        // The listener is attached after the initial check calls, so restoring a selection does
        // not trigger it; that is why the restore branch shows the Other field itself.
        optionsContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                String tag = (String) button.getTag();

                boolean isOther = tag.equalsIgnoreCase("Other");

                otherStatusHolder.setVisibility(isOther ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The Other field is visible only while Other is checked. In that case the text must be
     * non-empty, and the old error is cleared first so a corrected field loses its message.
     * Otherwise any checked button is enough to progress.
     */
    @Override
    public boolean canProgress()
    {
        boolean progress;

        if (otherStatusHolder.getVisibility() == View.VISIBLE)
        {
            otherStatus.setError(null);

            if (TextUtils.isEmpty(otherStatus.getText()))
            {
                progress = false;
                otherStatus.setError(LocalisationHelper.localise("_FORM_FIELD_REQUIRED"));
            }
            else
            {
                progress = true;
            }
        }
        else
        {
            progress = optionsContainer.getCheckedRadioButtonId() != View.NO_ID;
        }

        return progress;
    }

    @Override
    public Bundle getData()
    {
        // With nothing checked, findViewById(NO_ID) gives null and indexOfChild(null) gives -1, so
        // nothing is written and the arguments come back unchanged.
        int checkedId = optionsContainer.getCheckedRadioButtonId();
        View checkedButton = optionsContainer.findViewById(checkedId);
        int checkedIndex = optionsContainer.indexOfChild(checkedButton);

        String checkedTag = "";

        if (checkedButton != null)
        {
            checkedTag = (String) checkedButton.getTag();
        }

        if (checkedIndex > -1)
        {
            AnalyticsHelper.sendEvent("Personnel", "Status", statusKeys[checkedIndex]);

            // Storing an empty status plus the free text is the shape onViewCreated expects when
            // restoring Other. For any other option, the free text is blanked so an earlier Other
            // entry cannot come back.
            if (checkedTag.equalsIgnoreCase("Other"))
            {
                getArguments().putString(FIELD_STATUS, "");
                getArguments().putString(FIELD_OTHER_STATUS, otherStatus.getEditableText().toString());
            }
            else
            {
                getArguments().putString(FIELD_STATUS, statusKeys[checkedIndex]);
                getArguments().putString(FIELD_OTHER_STATUS, "");
            }
        }

        // Returns the same Bundle the fragment was given, now updated in place.
        return getArguments();
    }
}
