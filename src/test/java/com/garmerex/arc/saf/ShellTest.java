/*
 * Follows the app's first screens through the shared AppTest base: boot, intro, user selection and
 * the main tabs. Each test starts an activity, clicks a view or sets the user type on the
 * application, and then checks the next started intent, its flags and whether the starter is
 * finishing. The stored user type decides where boot leads, which tabs the main activity shows,
 * and whether the blood donation promotion is offered.
 */
package com.garmerex.arc.saf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.garmerex.AppTest;
import com.garmerex.arc.meps.activity.MepsSetupActivity;
import com.garmerex.helper.AnalyticsHelper;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Start, intro, user type, main tabs and the blood donation promotion. */
public class ShellTest extends AppTest
{
	@Test
	public void firstStartShowsIntroAndAKnownUserGoesStraightToTheTabs()
	{
		BootActivity boot = start(BootActivity.class);
		// With no user type stored, boot starts the intro and finishes itself.
		assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(boot.isFinishing());

		app().setUserType(MainApplication.USER_VETERAN);
		start(BootActivity.class);
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Once a user type is known, boot starts the main activity with FLAG_ACTIVITY_CLEAR_TASK
		// set.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void introLeadsToUserSelection()
	{
		IntroActivity intro = start(IntroActivity.class);
		intro.findViewById(R.id.next).performClick();
		assertEquals(UserSelectionActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void eachUserTypeIsSavedAndLandsWhereItShould()
	{
		int[] buttons = {R.id.family, R.id.veteran, R.id.other};
		// Codes stored for the buttons in the same order: family 2, veteran 1, other 3.
		int[] types = {2, 1, 3};
		for (int i = 0; i < buttons.length; i++)
		{
			closeAll();
			UserSelectionActivity selection = start(UserSelectionActivity.class);
			selection.findViewById(buttons[i]).performClick();
			assertEquals(types[i], app().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).getInt("user_type", -1));
			Intent main = nextStarted();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
			assertTrue(selection.isFinishing());
		}
		// The last analytics hit recorded must carry the event action Type.
		assertEquals("Type", AnalyticsHelper.getTracker().getHits().get(AnalyticsHelper.getTracker().getHits().size() - 1).get("&ea"));

		UserSelectionActivity selection = start(UserSelectionActivity.class);
		selection.findViewById(R.id.member).performClick();
		// The member button leaves the stored type at 0 and starts the setup screen for a result
		// instead of the main activity.
		assertEquals(0, MainApplication.getUserType());
		// This start is read from the activity's own for-result record rather than through
		// nextStarted.
		Intent meps = Shadows.shadowOf(selection).getNextStartedActivityForResult().intent;
		assertEquals(MepsSetupActivity.class.getName(), meps.getComponent().getClassName());
	}

	@Test
	public void familyUsersGetTheEmergencyTabAndVeteransDoNot()
	{
		app().setUserType(MainApplication.USER_FAMILY);
		MainActivity main = start(MainActivity.class);
		// A family user sees five tabs with Emergency first, while a veteran gets the same tabs
		// without it.
		assertEquals(List.of("Emergency", "Services", "Facilities", "Share", "Info"), tabs(main));
		// A first start asks for both permissions in one request, as only one can be pending.
		assertEquals(List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS), List.of(Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions));
		closeAll();

		app().setUserType(MainApplication.USER_VETERAN);
		assertEquals(List.of("Services", "Facilities", "Share", "Info"), tabs(start(MainActivity.class)));
	}

	@Test
	public void bloodDonationPromotionShowsOnceAndNeverToFamily()
	{
		grantLocationAndNotifications();
		app().setUserType(MainApplication.USER_FAMILY);
		start(MainActivity.class);
		// A family user's start launches nothing, so no promotion appears.
		assertNull(nextStarted());
		closeAll();

		app().setUserType(MainApplication.USER_VETERAN);
		start(MainActivity.class);
		// A veteran's first start opens the promotion, and after Skip a later start launches
		// nothing, so it is shown only once.
		Intent promotion = nextStarted();
		assertEquals(BloodDonationActivity.class.getName(), promotion.getComponent().getClassName());
		BloodDonationActivity shown = start(BloodDonationActivity.class, promotion);
		shown.findViewById(R.id.skip_donation).performClick();
		assertTrue(shown.isFinishing());
		closeAll();

		start(MainActivity.class);
		assertNull(nextStarted());
	}

	private static List<String> tabs(MainActivity main)
	{
		ViewPager pager = main.findViewById(R.id.view_pager);
		List<String> titles = new ArrayList<>();
		// Titles are read from the pager adapter in page order.
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
		{
			titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		}
		return titles;
	}
}
