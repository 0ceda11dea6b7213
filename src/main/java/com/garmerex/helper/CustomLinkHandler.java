/*
 * Adds extra behaviour to link handling in the base link handler. For a native link whose
 * destination matches one of six fixed page addresses, it sends an analytics event, opens feedback
 * in the app or by email, or starts the blood donor flow. Share links, one fixed telephone URI and
 * external links containing a fixed path also send events. Every link, matched or not, is then
 * passed to the base handler, so these extras run in addition to normal handling. The blood donor
 * flow shows one of two localised dialogs, depending on whether a fixed package is installed.
 */
package com.garmerex.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.garmerex.feedback.Feedback;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.lib.handler.LinkHandler;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.model.property.UriLinkProperty;
import com.garmerex.util.Constants;

/**
 * Handles custom native links and sends analytics events for selected links
 */
public class CustomLinkHandler extends LinkHandler
{
	/**
	 * Overriden from {@link LinkHandler#handleLink(Context, LinkProperty)}
	 * Sends a GA event when handling a link
	 */
	@Override
	public void handleLink(Context context, @NonNull LinkProperty linkProperty)
	{
		// The instanceof chain is exclusive, so at most one of these branches runs. A native link
		// whose destination matches none of the six addresses does nothing here.
		if (linkProperty instanceof NativeLinkProperty)
		{
			NativeLinkProperty nativeLinkProperty = (NativeLinkProperty) linkProperty;

			// The constant is on the left of equalsIgnoreCase, so a null destination compares as
			// false instead of throwing. Case is ignored, so a destination written with other
			// letter cases still matches.
			if ("app://native/pages/selfie".equalsIgnoreCase(nativeLinkProperty.getDestination()))
			{
				AnalyticsHelper.sendEvent("Share", "Selfie");
			}
			else if ("app://native/pages/quote".equalsIgnoreCase(nativeLinkProperty.getDestination()))
			{
				AnalyticsHelper.sendEvent("Share", "Story");
			}
			else if ("app://native/pages/selfie_feed".equalsIgnoreCase(nativeLinkProperty.getDestination()))
			{
				AnalyticsHelper.sendEvent("Share", "Instagram");
			}
			else if ("app://native/pages/zendesk_app_feedback".equalsIgnoreCase(nativeLinkProperty.getDestination()))
			{
				// Feedback is started here, but the link still reaches the base handler at the end
				// of the method.
				Feedback.From.app(context);
			}
			else if ("app://native/pages/zendesk_email_feedback".equalsIgnoreCase(nativeLinkProperty.getDestination()))
			{
				Feedback.From.email(context);
			}
			else if ("app://native/pages/blood_donor_app".equalsIgnoreCase(nativeLinkProperty.getDestination()))
			{
				loadBloodDonorApp(context);
			}
		}
		else if (linkProperty instanceof ShareLinkProperty)
		{
			AnalyticsHelper.sendEvent("Share", "App");
		}
		else if (linkProperty instanceof UriLinkProperty && "tel://555-010-0199".equalsIgnoreCase(((UriLinkProperty) linkProperty).getDestination()))
		{
			// The instanceof test is checked before the cast in the same condition, so the cast
			// only runs on a UriLinkProperty.
			AnalyticsHelper.sendEvent("Emergency", "Call toll free");
		}

		// This is a separate if, not part of the chain above, so it is evaluated for every link
		// whatever branch ran before.
		if (linkProperty instanceof ExternalLinkProperty && ((ExternalLinkProperty) linkProperty).getDestination().contains("donations.example/hosting-a-blood-drive"))
		{
			AnalyticsHelper.sendEvent("Donate Blood", "Host a Drive");
		}

		// Runs last, so any event or dialog above is triggered before the base handler acts on the
		// link.
		super.handleLink(context, linkProperty);
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is not present, so that
	 * exception alone decides the result. Flags of 0 ask for no extra details.
	 */
	private boolean isPackageInstalled(String packageName, Context context)
	{
		PackageManager packageManager = context.getPackageManager();

		try
		{
			packageManager.getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * The context is captured by the click listeners and used after the dialog is dismissed.
	 */
	private void loadBloodDonorApp(final Context context)
	{
		if (isPackageInstalled(Constants.BLOOD_APP_PACKAGE, context))
		{
			new AlertDialog.Builder(context)
					.setTitle(LocalisationHelper.localise("_BLOOD_DONOR_DIALOG_TITLE"))
					.setMessage(LocalisationHelper.localise("_BLOOD_DONOR_DIALOG_MESSAGE"))
					.setPositiveButton(LocalisationHelper.localise("_BLOOD_DONOR_CONFIRM_ACTION"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							PackageManager pm = context.getPackageManager();
							// getLaunchIntentForPackage returns null when the package has no
							// launch activity. In that case nothing starts and no event is sent.
							Intent intent = pm.getLaunchIntentForPackage(Constants.BLOOD_APP_PACKAGE);

							if (intent != null)
							{
								context.startActivity(intent);
								AnalyticsHelper.sendEvent("Donate Blood", "Donate via Blood Donor app");
							}
						}
					})
					.setNegativeButton(LocalisationHelper.localise("_BLOOD_DONOR_CANCEL_ACTION"), null)
					.show();
		}
		else
		{
			// When the package is missing, this dialog offers a download button, a website button
			// and a cancel button.
			new AlertDialog.Builder(context)
					.setTitle(LocalisationHelper.localise("_BLOOD_DONOR_DOWNLOAD_APP_DIALOG_TITLE"))
					.setMessage(LocalisationHelper.localise("_BLOOD_DONOR_DOWNLOAD_APP_DIALOG_MESSAGE"))
					.setPositiveButton(LocalisationHelper.localise("_BLOOD_DOWNLOAD_APP_DONOR_CONFIRM_ACTION"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(Constants.BLOOD_APP_PACKAGE);
							if (launchIntent != null)
							{
								context.startActivity(launchIntent);
							}
							// Opens the store page for a fixed application id and records the
							// download event.
							Intent webIntent = new Intent(Intent.ACTION_VIEW);
							webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garmerex.arc.blood"));
							context.startActivity(webIntent);
							AnalyticsHelper.sendEvent("Donate Blood", "Download the Blood Donor app");

						}
					})
					.setNeutralButton(LocalisationHelper.localise("_BLOOD_DOWNLOAD_APP_DONOR_WEBSITE_ACTION"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// startActivity throws when no app can handle the view intent. The
							// event comes after it, so the event is only sent when the browser
							// actually opened.
							try
							{
								Intent webIntent = new Intent(Intent.ACTION_VIEW);
								webIntent.setData(Uri.parse("https://www.donations.example/give.html/find-drive?cid=bloodcta&med=referral&source=herocare"));
								context.startActivity(webIntent);
								AnalyticsHelper.sendEvent("Donate Blood", "Donate via website");

							}
							catch (Exception e)
							{
								Toast.makeText(context, "Please install a browser first.", Toast.LENGTH_LONG).show();
							}
						}
					})
					.setNegativeButton(LocalisationHelper.localise("_BLOOD_DONOR_CANCEL_ACTION"), null)
					.show();

		}

	}
}
