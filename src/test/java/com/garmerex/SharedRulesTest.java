/*
 * Checks rules other tests depend on. Views.inject binds click handlers by method name and skips a
 * handler whose view is absent. The personnel vault reads as empty after being emptied and as full
 * after a deposit. Bounds built from no points are null. The intent provider routes page
 * descriptors to an activity or a fragment by their kind. Each test runs after AppTest's reset, so
 * the vault has no instance at the start.
 */
package com.garmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmerex.arc.personnel.Personnel;
import com.garmerex.arc.personnel.PersonnelVault;
import com.garmerex.arc.saf.ContentActivity;
import com.garmerex.arc.saf.QuizContentActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.saf.fragment.ContentFragment;
import com.garmerex.arc.wellness.fragment.OnboardingZipcodeFragment;
import com.garmerex.maps.util.MapBoundsBuilder;
import com.garmerex.resolver.AppIntentProvider;
import com.garmerex.resolver.DefaultIntentResolver;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

import org.junit.Test;

import java.util.Collections;

/** Rules the jobs rest on: click binding by name, the vault's empty state, bounds, page routing. */
public class SharedRulesTest extends AppTest
{
	/**
	 * onNextClick has a matching view with id next in the test layout. onButtonContinueClick has
	 * no matching view there, so its counter shows whether it was ever wired.
	 */
	public static class Target
	{
		int next, missing;

		@Views.OnClick
		public void onNextClick(View v)
		{
			next++;
		}

		@Views.OnClick
		public void onButtonContinueClick(View v)
		{
			missing++;
		}
	}

	@Test
	public void clickHandlersBindByNameAndAnAbsentViewIsSkipped()
	{
		LinearLayout root = new LinearLayout(app());
		Button next = new Button(app());
		next.setId(R.id.next);
		root.addView(next);

		Target target = new Target();
		// Injecting twice and then clicking once must still count one click, so a repeated inject
		// must not leave two handlers firing.
		Views.inject(target, root);
		Views.inject(target, root);
		next.performClick();

		assertEquals(1, target.next);
		// A handler with no matching view is skipped without an error and never runs.
		assertEquals(0, target.missing);
	}

	@Test
	public void anEmptiedVaultReadsAsEmpty()
	{
		PersonnelVault vault = PersonnelVault.getInstance(app());
		assertTrue(vault.isEmpty());
		// Emptying under the PIN first means the deposit starts from no records, whatever storage
		// is left.
		vault.empty("1234");
		Personnel personnel = new Personnel();
		personnel.setFirstName("Ann");
		assertTrue(vault.deposit("1234", Collections.singletonList(personnel)));
		assertFalse(vault.isEmpty());
		assertEquals("Ann", vault.withdraw("1234").get(0).getFirstName());
		vault.empty("1234");
		assertTrue(vault.isEmpty());
	}

	@Test
	public void boundsOfNothingAreNull()
	{
		assertNull(new MapBoundsBuilder().build());
	}

	@Test
	public void pagesAreRoutedByKind()
	{
		AppIntentProvider provider = new AppIntentProvider();

		// The quiz page opens QuizContentActivity and passes the page's URI in the stormui.uri
		// extra.
		Intent quiz = provider.getIntentForPageDescriptor(app(), UiSettings.getInstance().getApp().findPageDescriptor("quiz_first_aid"));
		assertEquals(QuizContentActivity.class.getName(), quiz.getComponent().getClassName());
		assertEquals("cache://pages/60.json", quiz.getStringExtra("stormui.uri"));

		Intent list = provider.getIntentForPageDescriptor(app(), UiSettings.getInstance().getApp().findPageDescriptor("help"));
		assertEquals(ContentActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(ContentFragment.class.getName(), list.getStringExtra(DefaultIntentResolver.EXTRA_FRAGMENT));
		assertEquals(ContentFragment.class, provider.getFragmentIntentForPageDescriptor(UiSettings.getInstance().getApp().findPageDescriptor("share")).getFragment());

		// The wellness page first goes to the zipcode onboarding fragment. After the app records
		// onboarding as complete, the same descriptor routes to plain content.
		PageDescriptor wellness = UiSettings.getInstance().getApp().findPageDescriptor("health_wellness");
		assertEquals(OnboardingZipcodeFragment.class, provider.getFragmentIntentForPageDescriptor(wellness).getFragment());
		app().setWellnessOnboardingComplete();
		assertEquals(ContentFragment.class, provider.getFragmentIntentForPageDescriptor(wellness).getFragment());

		// A descriptor with only a type set has no route, so the provider returns null instead of
		// an intent.
		PageDescriptor unknown = new PageDescriptor();
		unknown.setType("content");
		assertNull(provider.getIntentForPageDescriptor(app(), unknown));
	}
}
