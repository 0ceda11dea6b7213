/*
 * Exercises the content pack the app ships with, through the shared AppTest base. Each test reads
 * state the base has already prepared: the unpacked storage path, the loaded app model and the
 * loaded language. It then drives activities, intents or file writes against that state. Page
 * tests turn a page name or URI into an intent with the UI settings' intent factory, start it, and
 * inspect which view holder classes the list adapter creates. Two tests rewrite files under the
 * storage path and then call loadApp so the model is re-read, so the writes must come before the
 * reload.
 */
package com.garmerex.arc.saf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.AppTest;
import com.garmerex.arc.saf.fragment.ContentFragment;
import com.garmerex.arc.saf.fragment.EmergencyFragment;
import com.garmerex.resolver.DefaultIntentResolver;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.view.holder.CardViewHolder;
import com.garmerex.view.holder.ServiceInformationViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/** The bundled pack: first start, pages, quiz, sponsorship, language choice and content update. */
public class ContentTest extends AppTest
{
	@Test
	public void theFirstStartReadsTheBundledPackThroughTheCache()
	{
		// The test expects app.json to be a regular file under the storage path already, without
		// writing it itself.
		assertTrue(new File(ContentSettings.getInstance().getStoragePath(), "app.json").isFile());
		assertEquals("app://native/pages/root", UiSettings.getInstance().getApp().getVector());
		// Keys are looked up in the loaded language, and the last assertion shows that an unknown
		// key comes back unchanged.
		assertEquals("Emergency", LocalisationHelper.localise("_EMERGENCY_TAB_TITLE"));
		// Each Mapping fills a named placeholder: CURRENTSTAGE=2 and STAGES=4 turn the template
		// into the step text.
		assertEquals("Step 2 of 4", LocalisationHelper.localise("_FORM_PROGRESS_LABEL",
			new com.garmerex.storm.language.lib.processor.Mapping("CURRENTSTAGE", 2), new com.garmerex.storm.language.lib.processor.Mapping("STAGES", 4)));
		assertEquals("_NO_SUCH_KEY", LocalisationHelper.localise("_NO_SUCH_KEY"));
	}

	@Test
	public void pagesRenderThroughTheRegisteredHoldersAndAnUnknownPageCloses()
	{
		// page() looks the name up in the currently loaded app model and lets the factory build
		// the intent from its descriptor.
		ContentActivity emergency = start(ContentActivity.class, page("tab_emergency"));
		List<Class<?>> holders = holders(emergency);
		// Position matters only for the first item, which must use the card holder; the service
		// information holder may be at any position.
		assertEquals(CardViewHolder.class, holders.get(0));
		assertTrue(holders.contains(ServiceInformationViewHolder.class));
		assertEquals("Emergency", emergency.getTitle().toString());

		ContentActivity grid = start(ContentActivity.class, page("share"));
		// The share page must produce exactly four list items, counted through holders().
		assertEquals(4, holders(grid).size());

		// Both fragment classes are given a page URI with no file in the cache, and each must show
		// the same failure toast and finish.
		for (Class<?> fragment : new Class<?>[]{ContentFragment.class, EmergencyFragment.class})
		{
			// The intent is built by hand because the missing page has no descriptor: the fragment
			// is named by class name and the page by the stormui.uri extra.
			ContentActivity unknown = start(ContentActivity.class, new Intent(app(), ContentActivity.class)
				.putExtra(DefaultIntentResolver.EXTRA_FRAGMENT, fragment.getName())
				.putExtra("stormui.uri", "cache://pages/none.json"));
			assertEquals("Failed to load page", ShadowToast.getTextOfLatestToast());
			assertTrue(unknown.isFinishing());
		}
	}

	@Test
	public void aQuizTakenToTheEndShowsItsResult()
	{
		// The factory picks the activity from the page URI itself rather than from a descriptor.
		Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(app(), Uri.parse("cache://pages/60.json"));
		QuizContentActivity quiz = start(QuizContentActivity.class, intent);
		// Only the first question is answered; the remaining ones are passed over with Next.
		RecyclerlessPager.pickFirst(quiz);
		// Three Next clicks, idling the main looper after each so the page change, and on the last
		// click the results start, are processed before the next click.
		for (int i = 0; i < 3; i++)
		{
			quiz.findViewById(R.id.next).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent results = nextStarted();
		assertEquals(QuizResultsActivity.class.getName(), results.getComponent().getClassName());
		// One boolean per question, so there are three entries, and the one answered question must
		// count as right.
		boolean[] answers = results.getBooleanArrayExtra("storm_quiz.results");
		assertEquals(3, answers.length);
		assertTrue(answers[0]);

		QuizResultsActivity shown = start(QuizResultsActivity.class, results);
		// The score text comes from the boolean array carried by the intent: one true out of three
		// entries.
		assertEquals("1 of 3 answers right", ((TextView)shown.findViewById(R.id.answers_selected)).getText().toString());
	}

	@Test
	public void theUserTypeScreenShowsTheSponsorshipOnlyWhenThereIsOne() throws Exception
	{
		UserSelectionActivity selection = start(UserSelectionActivity.class);
		// The bundled sponsorship data is present, so the container starts visible and shows its
		// text.
		assertEquals(View.VISIBLE, selection.findViewById(R.id.native_sponsorship_user_type_container).getVisibility());
		assertEquals("Blood Donor app", ((TextView)selection.findViewById(R.id.native_sponsorship_user_type_text)).getText().toString());

		// The file is overwritten with an empty sponsorships list, loadApp re-reads it, and only
		// the activity started after the reload is checked.
		try (FileWriter none = new FileWriter(new File(ContentSettings.getInstance().getStoragePath(), "data/sponsorship.json")))
		{
			none.write("{\"sponsorships\": []}");
		}
		app().loadApp();
		selection = start(UserSelectionActivity.class);
		assertEquals(View.GONE, selection.findViewById(R.id.native_sponsorship_user_type_container).getVisibility());
	}

	@Test
	public void aStoredLanguageChoiceNamesItsPack()
	{
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("locale", "USA_en").apply();
		assertEquals(Uri.parse("cache://languages/usa_en.json"), app().getLanguageUri());
	}

	@Test
	public void aNewerBundledPackReplacesTheCachedOneAndReloads() throws Exception
	{
		// A manifest with timestamp 1 and an app.json with a different vector make the cached pack
		// look older than the bundled one.
		File manifest = new File(ContentSettings.getInstance().getStoragePath(), "manifest.json");
		File appJson = new File(ContentSettings.getInstance().getStoragePath(), "app.json");
		try (FileWriter old = new FileWriter(manifest))
		{
			old.write("{\"timestamp\": 1, \"languages\": [{\"src\": \"us_en.json\"}]}");
		}
		try (FileWriter old = new FileWriter(appJson))
		{
			old.write("{\"vector\": \"cache://pages/old.json\", \"map\": []}");
		}
		// Reloading before the update check makes the model use the old app.json, which the vector
		// assertion confirms.
		app().loadApp();
		assertEquals("cache://pages/old.json", UiSettings.getInstance().getApp().getVector());

		// The local update check compares the cache with the bundled pack, and idling the main
		// looper lets the replacement and reload finish before the vector is read again.
		ContentSettings.getInstance().getUpdateManager().checkForUpdatesToLocalContent();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("app://native/pages/root", UiSettings.getInstance().getApp().getVector());
		// Rebuilt from the cache, the manifest now carries the bundled pack's timestamp instead of
		// the 1 written above.
		assertEquals(1765900000L, ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("cache://manifest.json")).getTimestamp());
	}

	private static Intent page(String name)
	{
		// Finds the descriptor by name in the app model loaded at call time, so it follows any
		// reload done earlier in the test.
		return UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(app(), UiSettings.getInstance().getApp().findPageDescriptor(name));
	}

	private static List<Class<?>> holders(ContentActivity activity)
	{
		// Idling first lets the fragment load the page and set the adapter, and the null check
		// fails fast if that has not happened.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = activity.findViewById(com.garmerex.storm.ui.R.id.recyclerview);
		assertNotNull(list.getAdapter());
		List<Class<?>> holders = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
		{
			// A holder is created for each position from its view type without binding it, so only
			// the holder class of each item is collected, in list order.
			ViewHolder<?> holder = (ViewHolder<?>)list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
			holders.add(holder.getClass());
		}
		return holders;
	}

	/** Answers the first question by ticking its first option. */
	private static class RecyclerlessPager
	{
		/**
		 * The first child of the view pager is taken as the current question page, and the first
		 * child of its options container as its first option.
		 */
		static void pickFirst(QuizContentActivity quiz)
		{
			View page = ((androidx.viewpager.widget.ViewPager)quiz.findViewById(R.id.view_pager)).getChildAt(0);
			((android.view.ViewGroup)page.findViewById(R.id.options_container)).getChildAt(0).performClick();
		}
	}
}
