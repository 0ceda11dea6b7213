/*
 * Shows a user-type picker with four buttons and, when one is available, a sponsored banner.
 * onCreate sets up the toolbar, wires the buttons, localises the screen and runs view injection,
 * then fills the banner from a random sponsorship tagged "page_user-type". The banner is hidden
 * whenever the manager, the sponsorship, any of its four parts or any banner view is missing. Each
 * button stores a user type on MainApplication. The member choice opens MepsSetupActivity for a
 * result and closes this screen only on RESULT_OK, while the other three open the app's start page
 * in a new task and finish.
 */
package com.garmerex.arc.saf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.Views;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.SponsorshipSettings;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.sponsorship.lib.helper.SponsorshipHelper;
import com.garmerex.storm.ui.sponsorship.lib.manager.SponsorshipManager;
import com.garmerex.storm.ui.sponsorship.model.Sponsorship;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.util.EdgeToEdgeUtils;

import java.util.ArrayList;

@Views.Injectable
public class UserSelectionActivity extends AppCompatActivity
{

	/**
	 * Banner container. hideSponsorship and showSponsorship toggle it and both return early when
	 * it is null; the three views below fill it.
	 */
	View sponsorshipContainer;

	TextView sponsorshipText;

	ImageView sponsorshipImage;

	TextView sponsorshipDescription;

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selection_view);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));

		// Analytics
		AnalyticsHelper.sendPage("User selection");

		// Views and actions
		sponsorshipContainer = findViewById(R.id.native_sponsorship_user_type_container);
		sponsorshipText = findViewById(R.id.native_sponsorship_user_type_text);
		sponsorshipImage = findViewById(R.id.native_sponsorship_user_type_image);
		sponsorshipDescription = findViewById(R.id.native_sponsorship_user_type_description);

		findViewById(R.id.member).setOnClickListener(this::onMemberClick);
		findViewById(R.id.family).setOnClickListener(this::onFamilyClick);
		findViewById(R.id.veteran).setOnClickListener(this::onVeteranClick);
		findViewById(R.id.other).setOnClickListener(this::onOtherClick);

		LocalisationHelper.localise(this);

		Views.inject(this);

		// Sponsorship
		displayUserTypeNativeSponsorship();
	}

	/**
	 * Every early exit goes through hideSponsorship, so the banner is never left visible with
	 * partial content. showSponsorship is reached only after the listener is set and all three
	 * views are populated.
	 */
	private void displayUserTypeNativeSponsorship()
	{
		SponsorshipManager manager = SponsorshipSettings.getInstance().getSponsorshipManager();

		if (manager == null)
		{
			hideSponsorship();
			return;
		}

		// A null pick, or a null manager above, hides the banner instead of showing an empty one.
		Sponsorship sponsorship = SponsorshipHelper.getRandomSponsorship(manager.getSponsorshipsForTag("page_user-type"));

		if (sponsorship == null)
		{
			hideSponsorship();
			return;
		}

		// Declared final because the anonymous click listener below captures it.
		final LinkProperty link = sponsorship.getLink();
		TextProperty text = sponsorship.getText();
		ArrayList<ImageProperty> icon = sponsorship.getIcon();
		TextProperty description = sponsorship.getDescription();

		// One check covers both the sponsorship's parts and the layout's views. A sponsorship
		// lacking any of link, text, icon or description, or a layout lacking any banner view,
		// shows nothing.
		if (sponsorshipContainer == null ||
			link == null ||
			text == null || sponsorshipText == null ||
			icon == null || sponsorshipImage == null ||
			description == null || sponsorshipDescription == null)
		{
			hideSponsorship();
			return;
		}

		sponsorshipContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				UiSettings.getInstance()
					.getLinkHandler()
					.handleLink(sponsorshipContainer.getContext(), link);
			}
		});

		sponsorshipText.populate(text);
		sponsorshipImage.populate(icon);
		sponsorshipDescription.populate(description);

		showSponsorship();
	}

	private void hideSponsorship()
	{
		if (sponsorshipContainer == null)
		{
			return;
		}

		sponsorshipContainer.setVisibility(View.GONE);
		// Dropping the listener also releases any link captured by an earlier display.
		sponsorshipContainer.setOnClickListener(null);
	}

	private void showSponsorship()
	{
		if (sponsorshipContainer == null)
		{
			return;
		}

		sponsorshipContainer.setVisibility(View.VISIBLE);
	}

	@Views.OnClick
	public void onMemberClick(View v)
	{
		((MainApplication) getApplication()).setUserType(MainApplication.USER_MEMBER);

		// Request code 1 is matched in onActivityResult. This screen stays open underneath until
		// setup reports success.
		startActivityForResult(new Intent(this, MepsSetupActivity.class), 1);
	}

	@Views.OnClick
	public void onFamilyClick(View v)
	{
		((MainApplication) getApplication()).setUserType(MainApplication.USER_FAMILY);
		startMain();
	}

	@Views.OnClick
	public void onVeteranClick(View v)
	{
		((MainApplication) getApplication()).setUserType(MainApplication.USER_VETERAN);

		startMain();
	}

	@Views.OnClick
	public void onOtherClick(View v)
	{
		((MainApplication) getApplication()).setUserType(MainApplication.USER_OTHER);

		startMain();
	}

	/**
	 * Resolves the start page from the app's vector string through the intent factory. CLEAR_TASK
	 * with NEW_TASK makes that page the root of a fresh task, so back never returns here. finish
	 * runs even when the factory returns null, in which case no page is opened.
	 */
	private void startMain()
	{
		// Load the app's start page
		Intent intent = UiSettings.getInstance()
			.getIntentFactory()
			.getIntentForPageUri(this, Uri.parse(UiSettings.getInstance().getApp().getVector()));
		if (intent != null)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Any other outcome, such as backing out of setup with RESULT_CANCELED, leaves the picker
		// showing so another type can be chosen.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			finish();
		}
	}
}
