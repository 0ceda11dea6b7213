/*
 * Walks MepsSetupActivity's wizard by clicking and typing into its views by id. It then checks
 * that MepsSetupFinishActivity posts the case to the test server and that the results flow back to
 * the wizard. The click and pickFirstOption helpers idle the main looper after each click, so the
 * next page is shown before the next lookup. Waits on the server go through AppTest.waitFor, and
 * stored cases are read back over HTTP.
 */
package com.garmerex.arc.meps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.garmerex.AppTest;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.arc.meps.activity.MepsSetupFinishActivity;
import com.garmerex.arc.saf.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A member signs up: the wizard's pages, the case posted to the server, and a refused case. */
public class MepsSignUpTest extends AppTest
{
	@Test
	public void aMemberSignsUpAndTheCaseReachesTheServer() throws Exception
	{
		MepsSetupActivity meps = start(MepsSetupActivity.class);
		// Clicking no and then start reaches the page with the name fields.
		click(meps, R.id.no);
		click(meps, R.id.start);
		// One hint a field: the layout's, localised and marked required; the field draws none of its own.
		assertEquals("First name *", ((TextInputLayout)meps.findViewById(R.id.first_name_holder)).getHint().toString());
		assertNull(ReflectionHelpers.getField(meps.findViewById(R.id.first_name), "mHint"));

		type(meps, R.id.first_name, "Ann");
		type(meps, R.id.last_name, "Lee");
		// The suffix II is refused: next stays on the page and the field carries an error, while
		// Jr is then accepted.
		type(meps, R.id.suffix_name, "II");
		click(meps, R.id.next);
		assertNotNull(((EditText)meps.findViewById(R.id.suffix_name)).getError());
		type(meps, R.id.suffix_name, "Jr");
		click(meps, R.id.next);
		// The returned activity is the one shown after rotation, so every later step uses it.
		meps = rotate(meps);

		// Three choice pages, each answered with its first option and left by pickFirstOption's
		// next click.
		for (int page = 0; page < 3; page++)
		{
			pickFirstOption(meps);
		}
		type(meps, R.id.first_name, "Bo");
		type(meps, R.id.last_name, "Lee");
		click(meps, R.id.next);
		type(meps, R.id.address, "1 Main St");
		type(meps, R.id.city, "Austin");
		click(meps, R.id.next);
		// The last of these three next clicks is refused and leaves an error on the empty zip
		// field.
		click(meps, R.id.next);
		click(meps, R.id.next);
		assertNotNull(((EditText)meps.findViewById(R.id.zip)).getError());
		type(meps, R.id.zip, "78701");
		click(meps, R.id.next);
		type(meps, R.id.phone_number, "5550100199");
		click(meps, R.id.next);
		type(meps, R.id.email, "bo@example.com");
		click(meps, R.id.next);
		pickFirstOption(meps);

		// The finish activity is started for a result. A cancelled result keeps the wizard open,
		// and back returns to the email page.
		Intent finish = shadowOf(meps).getNextStartedActivityForResult().intent;
		shadowOf(meps).receiveResult(finish, Activity.RESULT_CANCELED, null);
		click(meps, R.id.back);
		assertNotNull(meps.findViewById(R.id.email));
		click(meps, R.id.next);
		click(meps, R.id.next);
		finish = shadowOf(meps).getNextStartedActivityForResult().intent;
		// The intent carries the name from the first name page, Ann, not the later Bo.
		assertEquals("Ann", finish.getStringExtra("name.firstname"));
		// The finish activity is rotated while its post may still be running; the wait then needs
		// the case id to be saved anyway.
		MepsSetupFinishActivity posted = rotate(start(MepsSetupFinishActivity.class, finish));
		waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app()).contains("meps_case_id"));

		String caseId = PreferenceManager.getDefaultSharedPreferences(app()).getString("meps_case_id", null);
		// The server's stored cases must hold the saved id as a CaseId field.
		assertTrue(read("https://service.example/__stored/cases").contains("\"CaseId\":\"" + caseId + "\""));
		assertEquals(Activity.RESULT_OK, shadowOf(posted).getResultCode());

		// Passing OK back to the wizard makes it finish with OK as well.
		shadowOf(meps).receiveResult(finish, Activity.RESULT_OK, null);
		assertTrue(meps.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(meps).getResultCode());
	}

	@Test
	public void aCaseTheServerRefusesShowsTheFailureAndGoesBack()
	{
		// An empty first name gets the case refused, so the finish activity shows the failure and
		// closes with cancelled.
		MepsSetupFinishActivity posted = start(MepsSetupFinishActivity.class, new Intent(app(), MepsSetupFinishActivity.class).putExtra("name.firstname", ""));
		waitFor(posted::isFinishing);
		assertEquals("Your details could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(posted).getResultCode());
	}

	private static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int id, String text)
	{
		((EditText)activity.findViewById(id)).setText(text);
	}

	private static void pickFirstOption(Activity activity)
	{
		((ViewGroup)activity.findViewById(R.id.options_container)).getChildAt(0).performClick();
		click(activity, R.id.next);
	}

	/**
	 * Reads the whole response body as UTF-8 and closes the stream even if reading fails.
	 */
	static String read(String url) throws Exception
	{
		try (InputStream in = new URL(url).openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
