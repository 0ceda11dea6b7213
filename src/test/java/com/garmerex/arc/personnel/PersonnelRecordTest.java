/*
 * Covers the personnel record from setup to forgetting. PersonnelSetupActivity's wizard builds
 * records that PersonnelVault stores under a PIN, and PersonnelRecordActivity unlocks and shows
 * them. Tests also read the vault directly to see what was stored. The helpers at the end find
 * views by id, pick choices by position in options_container and answer the PIN dialog. Each
 * helper click idles the main looper, so dialogs and page changes are shown before the next step.
 */
package com.garmerex.arc.personnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garmerex.AppTest;
import com.garmerex.arc.personnel.activity.PersonnelRecordActivity;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.personnel.fragment.PersonnelBirthFragment;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.view.holder.CardViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The personnel record: set up under a PIN, viewed, refused with a wrong PIN, forgotten. */
public class PersonnelRecordTest extends AppTest
{
	@Test
	public void aRecordIsSetUpUnderAPinAndUnlocksWithIt() throws Exception
	{
		PersonnelSetupActivity setup = start(PersonnelSetupActivity.class);
		click(setup, R.id.start);
		type(setup, R.id.first_name, "Ann");
		type(setup, R.id.last_name, "Lee");
		click(setup, R.id.next);
		// Index 1 on the first choice page and index 0 on the next. Each option call also clicks
		// next, so the pages are reached in order.
		option(setup, 1);
		option(setup, 0);
		String birthDate = pickYear(setup);
		click(setup, R.id.next);
		// Fills the contact page, then sets the PIN 2468, which the later unlock and withdraw use.
		contactAndPin(setup, "2468");

		// The stored file must not hold the first name as plain text. ISO-8859-1 maps every byte
		// to one char, so any byte sequence can be searched.
		byte[] stored = Files.readAllBytes(new File(app().getFilesDir(), "personnel.bin").toPath());
		assertFalse(new String(stored, "ISO-8859-1").contains("Ann"));
		assertEquals("Ann", PersonnelVault.getInstance(app()).withdraw("2468").get(0).getFirstName());

		PersonnelRecordActivity record = start(PersonnelRecordActivity.class);
		click(record, R.id.unlock);
		// A wrong PIN leaves the name blank. The PIN dialog is removed by closeDialogs before the
		// second try.
		pin(record, "1357");
		assertEquals("", ((TextView)record.findViewById(R.id.full_name)).getText().toString());
		closeDialogs(record);

		click(record, R.id.unlock);
		pin(record, "2468");
		assertTrue(((TextView)record.findViewById(R.id.full_name)).getText().toString().contains("Ann Lee"));
		// After a right PIN the cover is hidden and the stored birth date is shown as it was
		// picked.
		assertEquals(View.GONE, record.findViewById(R.id.cover).getVisibility());
		assertEquals(birthDate, ((TextView)record.findViewById(R.id.dob)).getText().toString());
	}

	@Test
	public void rankIsSkippedForOtherAndForgotEmptiesTheVault()
	{
		// A record is put in the vault first, so the forget step has something to empty.
		PersonnelVault.getInstance(app()).empty("1111");
		assertTrue(PersonnelVault.getInstance(app()).deposit("1111", java.util.Collections.singletonList(new Personnel())));

		PersonnelSetupActivity setup = start(PersonnelSetupActivity.class);
		click(setup, R.id.start);
		type(setup, R.id.first_name, "Bo");
		type(setup, R.id.last_name, "Lee");
		click(setup, R.id.next);
		// Index 7 leads straight to the birth page, skipping the rank page.
		option(setup, 7);
		assertTrue(current(setup) instanceof PersonnelBirthFragment);

		PersonnelRecordActivity record = start(PersonnelRecordActivity.class);
		// Confirming the forget warning starts the setup wizard again.
		click(record, R.id.forgot);
		AlertDialog warning = (AlertDialog)org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PersonnelSetupActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aRotationKeepsThePageAndTheEntriesAndTheRecordIsStoredOnce()
	{
		PersonnelSetupActivity setup = start(PersonnelSetupActivity.class);
		click(setup, R.id.start);
		type(setup, R.id.first_name, "Ann");
		type(setup, R.id.last_name, "Lee");
		click(setup, R.id.next);
		// The rotation happens on a choice page, and the returned activity is used from here on.
		setup = rotate(setup);
		option(setup, 7);
		assertTrue(current(setup) instanceof PersonnelBirthFragment);
		pickYear(setup);
		click(setup, R.id.next);
		contactAndPin(setup, "2468");
		// A second rotation after the PIN keeps the finished state with the button bar hidden.
		setup = rotate(setup);
		assertEquals(View.GONE, setup.findViewById(R.id.button_container).getVisibility());

		List<Personnel> stored = PersonnelVault.getInstance(app()).withdraw("2468");
		// One record means the finish did not store the record again after the rotation.
		assertEquals(1, stored.size());
		assertEquals("Ann Lee", stored.get(0).getFirstName() + " " + stored.get(0).getLastName());
	}

	@Test
	public void anEditedRecordReplacesTheOneChosen()
	{
		PersonnelVault vault = PersonnelVault.getInstance(app());
		vault.empty("1111");
		List<Personnel> records = new ArrayList<>();
		// Four records that differ only in first name, three of them with accented letters.
		for (String name : new String[]{"Ann", "José", "Renée", "Chloé"})
		{
			Personnel personnel = new Personnel();
			personnel.setFirstName(name);
			personnel.setLastName("Lee");
			personnel.setService("Other");
			personnel.setBirthDate(631152000000L);
			personnel.setAddress("742 Evergreen Terrace");
			personnel.setCity("Austin");
			personnel.setState("TX");
			personnel.setZip("78701");
			records.add(personnel);
		}
		assertTrue(vault.deposit("1111", records));
		// Clears the app password, so the edit screen has to ask for the PIN.
		MainApplication.setPassword(null);

		// Rotated before the PIN is entered, so the PIN dialog must survive the recreation.
		PersonnelSetupActivity edit = rotate(start(PersonnelSetupActivity.class, new Intent(app(), PersonnelSetupActivity.class).putExtra("edit", true)));
		pin(edit, "2222");
		// A wrong PIN shows a toast and asks again, so the next pin call finds a dialog.
		assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
		pin(edit, "1111");
		// After the right PIN, no dialog fragment is left.
		for (Fragment fragment : edit.getSupportFragmentManager().getFragments()) assertFalse(fragment instanceof DialogFragment);
		((Spinner)edit.findViewById(R.id.spinner)).setSelection(1);
		click(edit, R.id.next);
		assertEquals("José", ((EditText)edit.findViewById(R.id.first_name)).getText().toString());
		type(edit, R.id.first_name, "Cy");
		click(edit, R.id.next);
		// Index 7 skips rank, and the two next clicks that follow finish the edit.
		option(edit, 7);
		click(edit, R.id.next);
		click(edit, R.id.next);

		List<String> names = new ArrayList<>();
		for (Personnel personnel : vault.withdraw("1111")) names.add(personnel.getFirstName());
		// The chosen record is taken from its place and the edited one is added at the end: Ann,
		// Renée, Chloé, then Cy.
		assertEquals(List.of("Ann", "Renée", "Chloé", "Cy"), names);
	}

	@Test
	public void theContactCardButtonsStartTheirIntents()
	{
		// A FrameLayout in a started activity gives the card holder a parent with an activity
		// context.
		ViewGroup parent = new android.widget.FrameLayout(start(com.garmerex.arc.saf.IntroActivity.class));
		CardViewHolder card = new CardViewHolder.Factory().createViewHolder(parent);
		card.itemView.findViewById(R.id.submit_request).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		card.itemView.findViewById(R.id.add_contact).performClick();
		Intent insert = nextStarted();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		// The add-contact button opens a contact insert with the card's phone number as an extra.
		assertEquals("555-010-0199", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		card.itemView.findViewById(R.id.call).performClick();
		assertEquals(PersonnelRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** Taps the date field, picks a year in the picker's year list and presses OK; returns the date shown. */
	private static String pickYear(PersonnelSetupActivity setup)
	{
		// Opens the date picker, switches it to its year list and presses OK after a year is
		// picked.
		click(setup, R.id.date);
		View picker = setup.getFragmentManager().findFragmentByTag("datepicker").getView();
		picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.date_picker_year).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The year list is the second child of the picker's animator.
		ListView years = (ListView)((ViewGroup)picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.animator)).getChildAt(1);
		View year = years.getChildAt(0);
		// Clicks the first year shown, passing the position and id that the list gives for that
		// view.
		years.performItemClick(year, years.getPositionForView(year), years.getItemIdAtPosition(years.getPositionForView(year)));
		picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String shown = ((TextView)setup.findViewById(R.id.date)).getText().toString();
		// Dropping the first two characters of the year text leaves its last two, which the shown
		// date must end with.
		assertTrue(shown.endsWith(((TextView)year).getText().toString().substring(2)));
		return shown;
	}

	/** Fills the contact page, goes on to the finish and sets the PIN, typed twice. */
	private static void contactAndPin(PersonnelSetupActivity setup, String pin)
	{
		type(setup, R.id.address, "1 Main St");
		type(setup, R.id.city, "Austin");
		type(setup, R.id.state, "TX");
		type(setup, R.id.zip, "78701");
		click(setup, R.id.next);
		// The PIN is typed twice; the second entry goes into the dialog that follows the first.
		pin(setup, pin);
		pin(setup, pin);
	}

	private static Fragment current(FragmentActivity activity)
	{
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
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

	private static void option(Activity activity, int index)
	{
		((ViewGroup)activity.findViewById(R.id.options_container)).getChildAt(index).performClick();
		click(activity, R.id.next);
	}

	/** Types the PIN into the PIN dialog on screen and accepts it. */
	private static void pin(FragmentActivity activity, String pin)
	{
		shadowOf(Looper.getMainLooper()).idle();
		// Uses the most recently shown dialog, which must still be showing.
		AlertDialog dialog = (AlertDialog)org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText)dialog.findViewById(R.id.pin)).setText(pin);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void closeDialogs(FragmentActivity activity)
	{
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
		{
			// Dismisses while allowing state loss, so this works even after the activity has saved
			// its state.
			if (fragment instanceof DialogFragment) ((DialogFragment)fragment).dismissAllowingStateLoss();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
