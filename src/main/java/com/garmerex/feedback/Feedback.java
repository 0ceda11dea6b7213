package com.garmerex.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.garmerex.helper.FeedbackHelper;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

/**
 * Provides a neat little class that allows for easy feedback requests
 */
public class Feedback
{
	/**
	 * A {@link Feedback} helper class that can be used from various locations
	 */
	public static class From
	{
		private From()
		{

		}

		/**
		 * Requests feedback from the application
		 * @param context A context
		 */
		public static void app(Context context)
		{
			ContactZendeskActivity.startActivity(context, FeedbackHelper.createFeedbackConfiguration(context));
		}

		/**
		 * Requests feedback via email
		 * @param context A context
		 */
		public static void email(Context context)
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/html");
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(FeedbackHelper.createFeedbackBody(context).replaceAll("\n", "<br />")));
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@charity.example"});
			intent.putExtra(Intent.EXTRA_CC, new String[]{"support@studio.example"});
			intent.putExtra(Intent.EXTRA_SUBJECT, FeedbackHelper.createFeedbackSubject(context));
			context.startActivity(Intent.createChooser(intent, "Send via"));
		}
	}

	/**
	 * Unused
	 */
	private Feedback()
	{

	}
}
