/*
 * Runs a multi-page wizard for adding a personnel record. When the launching intent carries an
 * "edit" extra, it instead edits a record loaded from PersonnelVault after a PIN prompt. Each page
 * is a fragment instantiated from the pages array. onNextClick and onBackClick move currentPage,
 * merge each page's Returnable data into currentArgs and call gotoPage, which builds the new
 * fragment with those accumulated arguments and updates the step label, buttons and progress bar.
 * currentPage, currentArgs and isRankPageSkipped form the shared wizard state and are saved across
 * recreation, and the Rank page is skipped in both directions when the Service page asks for it.
 */
package com.garmerex.arc.personnel.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
import com.garmerex.Views;
import com.garmerex.arc.personnel.Personnel;
import com.garmerex.arc.personnel.PersonnelVault;
import com.garmerex.arc.personnel.fragment.PersonnelBirthFragment;
import com.garmerex.arc.personnel.fragment.PersonnelContactFragment;
import com.garmerex.arc.personnel.fragment.PersonnelFinishFragment;
import com.garmerex.arc.personnel.fragment.PersonnelNameFragment;
import com.garmerex.arc.personnel.fragment.PersonnelPickerFragment;
import com.garmerex.arc.personnel.fragment.PersonnelRankFragment;
import com.garmerex.arc.personnel.fragment.PersonnelServiceFragment;
import com.garmerex.arc.personnel.fragment.PersonnelStartFragment;
import com.garmerex.arc.personnel.fragment.PinDialogFragment;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.EdgeToEdgeUtils;

import java.util.ArrayList;
import java.util.List;

@Views.Injectable
public class PersonnelSetupActivity extends AppCompatActivity {

    public static final String CACHE_PERSONNEL = "personnel.bin";
    /**
     * Argument key under which gotoPage stores the record chosen in the picker, alongside its
     * separate field values.
     */
    public static final String EDITED_PERSONNEL = "personnel_being_edited";

    private FrameLayout fragmentHolder;

    public TextView getStep() {
        return step;
    }

    private TextView step;

    private Button back;

    private Button next;

    private ProgressBar progress;

    private View bottomNavigation;

    /**
     * The page now shown; the navigation methods test its type to decide whether to gate, collect
     * data or skip a page.
     */
    private Fragment currentFragment;
    /**
     * Answers gathered so far, keyed by each page's FIELD_ constants; every new page is
     * instantiated with this bundle as its arguments.
     */
    private Bundle currentArgs = new Bundle();
    /**
     * Index into pages; it drops to -1 only when Back steps off the first page and the activity is
     * left.
     */
    private int currentPage = 0;

    /**
     * Set once in onCreate to addPages or editPages. Both hold seven pages in the same order
     * except the first, so index-based logic such as the Rank skip works in either mode.
     */
    private Class[] pages;

    private Class[] addPages = new Class[]{
            PersonnelStartFragment.class,
            PersonnelNameFragment.class,
            PersonnelServiceFragment.class,
            PersonnelRankFragment.class,
            PersonnelBirthFragment.class,
            PersonnelContactFragment.class,
            PersonnelFinishFragment.class
    };

    private Class[] editPages = new Class[]{
            PersonnelPickerFragment.class,
            PersonnelNameFragment.class,
            PersonnelServiceFragment.class,
            PersonnelRankFragment.class,
            PersonnelBirthFragment.class,
            PersonnelContactFragment.class,
            PersonnelFinishFragment.class
    };

    /**
     * Records loaded from the vault in edit mode; gotoPage hands them to the picker by field
     * assignment rather than through the arguments bundle.
     */
    private List<Personnel> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_setup_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.button_container));
        EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));
        EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(LocalisationHelper.localise("_REGISTERPERSONNEL_SPLASH_NAVIGATION_TITLE"));
        AnalyticsHelper.sendPage(LocalisationHelper.localise("_REGISTERPERSONNEL_SPLASH_NAVIGATION_TITLE"));

        fragmentHolder = (FrameLayout) findViewById(R.id.fragment_holder);
        step = (TextView) findViewById(R.id.step);
        back = (Button) findViewById(R.id.back);
        next = (Button) findViewById(R.id.next);
        progress = (ProgressBar) findViewById(R.id.progress);
        bottomNavigation = findViewById(R.id.button_container);

        LocalisationHelper.localise(this);
        Views.inject(this);

        // In edit mode no page is shown until the PIN dialog succeeds; the picker page then opens
        // at index 0.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("edit")) {
            pages = editPages;

            final PinDialogFragment check = new PinDialogFragment();
            check.setTitle(LocalisationHelper.localise("_PERSONNEL_INFO_DECRYPT_TITLE"));
            check.setOnDialogConfirmed(new PinDialogFragment.OnDialogConfirmed() {
                @Override
                public void onDialogConfirmed(String pin) {
                    try {
                        // When withdraw throws, items keeps its earlier value, which is empty
                        // before any successful load, so the finally block reports the error.
                        items = PersonnelVault.getInstance(PersonnelSetupActivity.this).withdraw(pin);
                        check.dismiss();
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    } finally {
                        // Wrong PIN or nothing stored: Accept leaves the dialog open, so the PIN
                        // is asked again
                        if (items == null || items.isEmpty()) {
                            Toast.makeText(PersonnelSetupActivity.this, LocalisationHelper.localise("_PERSONNEL_INFO_DECRYPT_PASSWORD_ERROR"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // This is reached only with a non-empty list. currentFragment is still null
                    // here, so gotoPage skips the picker hand-off and just shows the picker.
                    gotoPage(0);
                }

                @Override
                public void onDialogCancelled() {
                    // Cancelling the PIN closes the wizard without showing any page.
                    finish();
                }
            });
            check.show(getSupportFragmentManager(), null);
        } else {
            pages = addPages;
            // On recreation the fragment manager restores the shown fragment, so no page is added
            // here; the page index and what was gathered come back from the saved state.
            if (savedInstanceState == null) {
                gotoPage(currentPage);
            } else {
                currentPage = savedInstanceState.getInt("page");
                currentArgs = savedInstanceState.getBundle("args");
                isRankPageSkipped = savedInstanceState.getBoolean("rank_skipped");
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
                // gotoPage is not called on this path, so its last-page rule is reapplied here:
                // the step label and bottom container are hidden on the final page.
                step.setVisibility(currentPage == pages.length - 1 ? View.GONE : View.VISIBLE);
                bottomNavigation.setVisibility(step.getVisibility());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys must match the ones read back in onCreate's restore branch.
        outState.putInt("page", currentPage);
        outState.putBundle("args", currentArgs);
        outState.putBoolean("rank_skipped", isRankPageSkipped);
    }

    public void setStep(String text) {
        step.setText(text);
    }

    /**
     * Expects 0 <= page < pages.length; the navigation methods keep currentPage in that range
     * before calling.
     */
    public void gotoPage(int page) {

        // Leaving the picker starts a fresh argument bundle from the chosen record, dropping
        // anything gathered earlier. Every later page is created with currentArgs.
        if (currentFragment instanceof PersonnelPickerFragment) {
            // chosenItem is dereferenced without a check, so the picker must have a selection
            // before it is left.
            Personnel chosenItem = ((PersonnelPickerFragment)currentFragment).chosenItem;

            currentArgs = new Bundle();
            currentArgs.putString(PersonnelNameFragment.FIELD_FIRSTNAME, chosenItem.getFirstName());
            currentArgs.putString(PersonnelNameFragment.FIELD_LASTNAME, chosenItem.getLastName());
            currentArgs.putLong(PersonnelBirthFragment.FIELD_BIRTHDATE, chosenItem.getBirthDate());
            currentArgs.putString(PersonnelServiceFragment.FIELD_SERVICE, chosenItem.getService());
            currentArgs.putString(PersonnelRankFragment.FIELD_RANK, chosenItem.getRank());
            currentArgs.putString(PersonnelContactFragment.FIELD_ADDRESS, chosenItem.getAddress());
            currentArgs.putString(PersonnelContactFragment.FIELD_CITY, chosenItem.getCity());
            currentArgs.putString(PersonnelContactFragment.FIELD_STATE, chosenItem.getState());
            currentArgs.putString(PersonnelContactFragment.FIELD_ZIP, chosenItem.getZip());

            currentArgs.putBoolean("edit", true);
            currentArgs.putSerializable(PersonnelSetupActivity.EDITED_PERSONNEL, chosenItem);
        }

        currentPage = page;
        currentFragment = Fragment.instantiate(this, pages[page].getName(), currentArgs);

        if (currentFragment instanceof PersonnelPickerFragment) {
            ((PersonnelPickerFragment)currentFragment).items = items;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, currentFragment, pages[page].getName())
                .commit();

        back.setEnabled(page >= 0);
        back.setText("‹ " + LocalisationHelper.localise("_FORM_NAVIGATION_BACK"));

        // On the final page the step label and the bottom navigation container are both hidden.
        if (page == pages.length - 1) {
            next.setText(LocalisationHelper.localise("_FORM_NAVIGATION_FINISH"));
            step.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.GONE);
        } else {
            step.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.VISIBLE);
            next.setText(LocalisationHelper.localise("_FORM_NAVIGATION_NEXT") + " ›");
        }

        // Progress is page index over page count. With seven pages, page 3 gives 3/7 = 0.428 and
        // shows 42, and the last page, 6, shows 85.
        int percentage = (int) (((double) page / (double) pages.length) * 100);
        progress.setProgress(percentage);
    }

    @Views.OnClick
    public void onNextClick(View view) {
        // Pages that implement Returnable can block Next through canProgress and add their fields.
        // Other pages advance without adding data.
        if (currentFragment instanceof Returnable) {
            if (!((Returnable) currentFragment).canProgress())
                return;
            Bundle data = ((Returnable) currentFragment).getData();
            if (data != null) {
                currentArgs.putAll(data);
            }
        }

        // When the Rank page is skipped, the extra increment plus the one below moves from Service
        // at index 2 straight to Birth at index 4. The flag is kept so Back can make the same
        // jump.
        if (currentFragment instanceof PersonnelServiceFragment) {
            isRankPageSkipped = ((PersonnelServiceFragment)currentFragment).shouldSkipNextPage();
            if (isRankPageSkipped)
                currentPage++;
        }
        gotoPage(++currentPage);
    }

    @Views.OnClick
    public void onBackClick(View view) {
        // Back collects the page's data without the canProgress check, so values entered on a page
        // are kept even when that page would block Next.
        if (currentFragment instanceof Returnable) {
            Bundle data = ((Returnable) currentFragment).getData();
            if (data != null) {
                currentArgs.putAll(data);
            }
        }

        // Mirrors the forward skip: from Birth at index 4 the two decrements return to Service at
        // index 2.
        if (currentFragment instanceof PersonnelBirthFragment && isRankPageSkipped) {
            currentPage--;
        }

        currentPage--;
        if (currentPage < 0) {
            // This calls the superclass directly because this class's onBackPressed would send a
            // page index of -1 back into onBackClick.
            super.onBackPressed();
        } else {
            gotoPage(currentPage);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, system Back leaves the activity; elsewhere it steps back one page
        // like the Back button, including the Rank skip.
        if (currentPage == 0) {
            super.onBackPressed();
        } else {
            onBackClick(back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up steps back through the wizard rather than closing it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set from the Service page's answer each time Next leaves that page, and restored in onCreate
     * so Back from Birth still skips Rank after recreation.
     */
    boolean isRankPageSkipped = false;

}
