/*
 * Sends the answers from the setup form as one JSON case to the MEPS API and shows the outcome.
 * The answers arrive as intent extras keyed by the page fragments' FIELD constants. The post runs
 * once, on first creation, behind a progress dialog. On a 2xx response the returned CaseId is
 * stored in default shared preferences and RESULT_OK is set, and the screen stays open with share
 * and skip actions. Any other response shows a toast, sets RESULT_CANCELED and finishes, which
 * returns the user to the form.
 */
package com.garmerex.arc.meps.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.garmerex.Views;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyAddressFragment;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyAddressStateFragment;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyAddressZipFragment;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyContactFragment;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyEmailFragment;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyNameFragment;
import com.garmerex.arc.meps.fragment.MepsSetupFamilyRelationshipFragment;
import com.garmerex.arc.meps.fragment.MepsSetupGenderFragment;
import com.garmerex.arc.meps.fragment.MepsSetupNameFragment;
import com.garmerex.arc.meps.fragment.MepsSetupServiceFragment;
import com.garmerex.arc.meps.fragment.MepsSetupStatusFragment;
import com.garmerex.arc.meps.helper.MepsApiHelper;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.Constants;
import com.garmerex.util.EdgeToEdgeUtils;
import com.google.gson.JsonObject;

import net.callumtaylor.asynchttp.obj.JsonBody;
import net.callumtaylor.asynchttp.response.JsonResponseHandler;

@Views.Injectable
public class MepsSetupFinishActivity extends AppCompatActivity
{
    private Bundle formData;
    private ProgressDialog progress;
    private Button submit;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meps_setup_finish_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));
        EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
        submit = (Button) findViewById(R.id.submit);
        Views.inject(this);
        LocalisationHelper.localise(this);

        AnalyticsHelper.sendPage("MEPS Setup Finish");

        progress = new ProgressDialog(this);
        progress.setMessage(LocalisationHelper.localise("_SIGNUP_SUBMIT_PROGRESS"));
        // Taps outside the dialog do not dismiss it. Only the response handler dismisses it.
        progress.setCanceledOnTouchOutside(false);

        // This is the Bundle MepsSetupActivity put into the intent. Every answer read in postToApi
        // comes from it.
        formData = getIntent().getExtras();

        // Posting only when there is no saved state means a recreated activity does not submit the
        // case a second time.
        if (savedInstanceState == null)
        {
            postToApi();
        }
    }

    private void postToApi()
    {
        if (progress != null)
        {
            progress.show();
        }

        JsonObject body = new JsonObject();

        // A key missing from formData yields null, which Gson's addProperty writes as a JSON null
        // value.
        body.addProperty("PrimaryFirstName", formData.getString(MepsSetupNameFragment.FIELD_FIRSTNAME));
        body.addProperty("PrimaryLastName", formData.getString(MepsSetupNameFragment.FIELD_LASTNAME));
        body.addProperty("PrimaryMiddleInitial", formData.getString(MepsSetupNameFragment.FIELD_MIDDLENAME));
        body.addProperty("PrimarySuffix", formData.getString(MepsSetupNameFragment.FIELD_SUFFIXNAME));

        body.addProperty("PrimaryGender", formData.getString(MepsSetupGenderFragment.FIELD_GENDER));

        String primaryAddress = formData.getString(MepsSetupFamilyAddressFragment.FIELD_ADDRESS);
        String primaryAddressLine2 = formData.getString(MepsSetupFamilyAddressFragment.FIELD_STREETLINE);

        // The two address lines are joined with one space. For example, "12 Main St" and "Apt 4"
        // give "12 Main St Apt 4".
        body.addProperty("FamilyAddress", primaryAddress + " " + primaryAddressLine2);
        body.addProperty("FamilyCity", formData.getString(MepsSetupFamilyAddressFragment.FIELD_CITY));
        body.addProperty("FamilyState", formData.getString(MepsSetupFamilyAddressStateFragment.FIELD_STATE));
        body.addProperty("FamilyZip", formData.getString(MepsSetupFamilyAddressZipFragment.FIELD_ZIP));

        body.addProperty("FamilyEmail", formData.getString(MepsSetupFamilyEmailFragment.FIELD_EMAIL));
        body.addProperty("FamilyFirstName", formData.getString(MepsSetupFamilyNameFragment.FIELD_FIRSTNAME));
        body.addProperty("FamilyLastName", formData.getString(MepsSetupFamilyNameFragment.FIELD_LASTNAME));
        body.addProperty("FamilyPhone", formData.getString(MepsSetupFamilyContactFragment.FIELD_NUMBER));

        // Collects the free-text "other" answers into one Status value. For example, otherBranch
        // "Reserve" and otherRelationship "Cousin" give "Other Branch: Reserve Other Relationship:
        // Cousin".
        StringBuilder statusString = new StringBuilder();

        String otherBranch = formData.getString(MepsSetupServiceFragment.FIELD_OTHER_SERVICE);
        String otherEventType = formData.getString(MepsSetupStatusFragment.FIELD_OTHER_STATUS);
        String otherRelationship = formData.getString(MepsSetupFamilyRelationshipFragment.FIELD_OTHER_RELATION);

        // When free text was entered, the field sends the fixed value "Other" instead of the
        // chosen option, and the text itself goes into Status.
        if (!TextUtils.isEmpty(otherBranch))
        {
            body.addProperty("PrimaryBranch", "Other");
            statusString.append("Other Branch: ").append(otherBranch);
        }
        else
        {
            body.addProperty("PrimaryBranch", formData.getString(MepsSetupServiceFragment.FIELD_SERVICE));
        }

        if (!TextUtils.isEmpty(otherEventType))
        {
            body.addProperty("CaseType", "Other");

            // A space is added only when an earlier part was already appended, so Status never
            // starts with a separator.
            if (!TextUtils.isEmpty(otherBranch))
            {
                statusString.append(" ");
            }

            statusString.append("Other Event Type: ").append(otherEventType);
        }
        else
        {
            body.addProperty("CaseType", formData.getString(MepsSetupStatusFragment.FIELD_STATUS));
        }

        if (!TextUtils.isEmpty(otherRelationship))
        {
            body.addProperty("FamilyRelationship", "Other");

            // The same separator rule applies: a space is added only if either earlier "other"
            // part is present.
            if (!TextUtils.isEmpty(otherBranch) || !TextUtils.isEmpty(otherEventType))
            {
                statusString.append(" ");
            }

            statusString.append("Other Relationship: ").append(otherRelationship);
        }
        else
        {
            body.addProperty("FamilyRelationship", formData.getString(MepsSetupFamilyRelationshipFragment.FIELD_RELATION));
        }

        // Status is left out of the body entirely when there is no free-text answer.
        if (statusString.length() > 0)
        {
            body.addProperty("Status", statusString.toString());
        }

        // These three values are the same for every submitted case.
        body.addProperty("Priority", "Routine");
        body.addProperty("RfsType", "Info & Referral");
        body.addProperty("CaseStatus", "Solving");


        MepsApiHelper.post(JsonBody.create(body), new JsonResponseHandler()
        {
            @Override
            public void onFinish()
            {
                if (progress != null)
                {
                    progress.dismiss();
                }

                // Integer division maps any status from 200 to 299 to 2, so every 2xx code counts
                // as success.
                if (getConnectionInfo().responseCode / 100 == 2)
                {
                    Toast.makeText(MepsSetupFinishActivity.this, LocalisationHelper.localise("_SIGNUP_TOAST_COMPLETION_TITLE"), Toast.LENGTH_SHORT).show();

                    // The case id comes from the response body's CaseId field and is saved under
                    // Constants.MEPS_CASE_ID.
                    String id = getContent().getAsJsonObject().get("CaseId").getAsString();

                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(Constants.MEPS_CASE_ID, id).apply();

                    // On success the activity is not finished. The result reaches
                    // MepsSetupActivity only after the user leaves this screen, for example
                    // through skip.
                    setResult(Activity.RESULT_OK);
                }
                else
                {
                    Toast.makeText(MepsSetupFinishActivity.this, LocalisationHelper.localise("_SIGNUP_SUBMIT_FAIL"), Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_CANCELED);
                    // Finishing with RESULT_CANCELED returns the user to the form, which stays on
                    // its last page.
                    finish();
                }
            }
        });
    }

    /**
     * Opens the system chooser to share a localized plain-text message. The case was already
     * posted during onCreate.
     */
    @Views.OnClick
    public void onSubmitClick(View v)
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,LocalisationHelper.localise("_SIGNUP_NOTIFY_SHAREMESSAGE"));
        shareIntent.setType("text/plain");

        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Views.OnClick
    public void onSkipClick(View v)
    {
        // Resolves the app's vector URI to a page intent. If the factory returns null, nothing is
        // started, but this activity still finishes.
        Intent i = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(this, Uri.parse(UiSettings.getInstance().getApp().getVector()));

        if (i != null)
        {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }

        finish();
    }

}
