/*
 * Runs a multi-step setup form with Back and Next buttons, showing one fragment per page in the
 * fragment holder. The pages list holds the setup pages first, then the question pages. Answers
 * from each page are merged into one shared Bundle, and every new page fragment gets that Bundle
 * as its arguments. Moving past the last page starts MepsSetupFinishActivity with all answers. If
 * that activity returns RESULT_OK, this one also finishes with RESULT_OK. The page index and
 * answers survive recreation through the saved state.
 */
package com.garmerex.arc.meps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.garmerex.Returnable;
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
import com.garmerex.arc.meps.fragment.MepsSetupSplashFragment;
import com.garmerex.arc.meps.fragment.MepsSetupStartFragment;
import com.garmerex.arc.meps.fragment.MepsSetupStatusFragment;
import com.garmerex.arc.saf.R;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.EdgeToEdgeUtils;

import java.util.ArrayList;

@Views.Injectable
public class MepsSetupActivity extends AppCompatActivity
{
    private Button back;
    private Button next;
    private ProgressBar progress;

    private TextView step;
    private FrameLayout fragmentHolder;
    private Fragment currentFragment;
    /**
     * Holds the answers gathered so far. Keys from later pages overwrite equal keys from earlier
     * ones through putAll.
     */
    private Bundle currentArgs = new Bundle();
    private int currentPage = 0;
    /**
     * Pages before the question pages. Their count is where the progress bar's zero point starts.
     */
    private Class[] setupPages = {
        MepsSetupStartFragment.class,
        MepsSetupSplashFragment.class
    };
    private Class[] answerablePages = {
        MepsSetupNameFragment.class,
        MepsSetupGenderFragment.class,
        MepsSetupServiceFragment.class,
        MepsSetupStatusFragment.class,
        MepsSetupFamilyNameFragment.class,
        MepsSetupFamilyAddressFragment.class,
        MepsSetupFamilyAddressStateFragment.class,
        MepsSetupFamilyAddressZipFragment.class,
        MepsSetupFamilyContactFragment.class,
        MepsSetupFamilyEmailFragment.class,
        MepsSetupFamilyRelationshipFragment.class
    };
    /**
     * Filled in onCreate with 2 setup pages and 11 question pages, 13 in all. Indices into it are
     * what currentPage and gotoPage use.
     */
    private ArrayList<Class> pages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meps_setup_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        EdgeToEdgeUtils.addNavigationBarPadding(findViewById(R.id.fragment_holder));
        EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
        fragmentHolder = (FrameLayout) findViewById(R.id.fragment_holder);
        step = (TextView) findViewById(R.id.step);
        back = (Button) findViewById(R.id.back);
        next = (Button) findViewById(R.id.next);
        progress = (ProgressBar) findViewById(R.id.progress);
        LocalisationHelper.localise(this);
        Views.inject(this);


        // The order of these two loops sets the page order and the progress base used in gotoPage.
        for (Class c : setupPages)
        {
            pages.add(c);
        }

        for (Class c : answerablePages)
        {
            pages.add(c);
        }

        // On recreation the fragment manager restores the shown fragment, so nothing is replaced
        // here; the page index and the answers come back from the saved state.
        if (savedInstanceState == null)
        {
            gotoPage(currentPage);
        }
        else
        {
            // These keys must match those written in onSaveInstanceState.
            currentPage = savedInstanceState.getInt("page");
            currentArgs = savedInstanceState.getBundle("args");
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
            // Only the Back state is restored here. The Next label and progress bar keep what the
            // restored views hold.
            back.setEnabled(currentPage > 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("page", currentPage);
        outState.putBundle("args", currentArgs);
    }

    /**
     * Replaces the shown fragment with a new instance of the page's class, given the current
     * answers, then updates the buttons and progress. An index past the end is clamped to size − 2
     * (13 pages: 13 becomes 11), and currentPage follows. Callers keep page at 0 or above: Back is
     * disabled on page 0, and onBackPressed leaves the activity there.
     */
    public void gotoPage(int page)
    {
        if (page >= pages.size())
        {
            page = pages.size() - 2;
            currentPage = page;
        }

        String fragmentName = pages.get(page).getName();
        currentFragment = Fragment.instantiate(this, fragmentName, currentArgs);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_holder, currentFragment, fragmentName)
            .commit();

        back.setEnabled(page > 0);
        back.setText("\u2039 " + LocalisationHelper.localise("_FORM_NAVIGATION_BACK"));
        // The last index shows "Finish" instead of "Next". Pressing it goes through onNextClick's
        // submit branch.
        int finishPage = pages.size() - 1;
        if (page == finishPage)
        {
            next.setText(LocalisationHelper.localise("_FORM_NAVIGATION_FINISH"));
        }
        else
        {
            next.setText(LocalisationHelper.localise("_FORM_NAVIGATION_NEXT") + " \u203A");
        }
        int startPage = setupPages.length;
        // Progress runs from the first question page to the last. With startPage 2 and finishPage
        // 12, page 2 gives 0, page 7 gives 50 and page 12 gives 100. The two setup pages give −20
        // and −10.
        int progressStep = (int) ((double) (page - startPage) / (double) (finishPage - startPage) * 100);
        progress.setProgress(progressStep);
    }

    public void setStep(String stepString)
    {
        step.setText(stepString);
    }

    @Views.OnClick
    public void onNextClick(View v)
    {
        // Fragments that are not Returnable always let the form advance and add no answers.
        if (currentFragment instanceof Returnable)
        {
            // A Returnable fragment can veto moving on. Its data is not merged in that case.
            if (!((Returnable) currentFragment).canProgress())
            {
                return;
            }

            Bundle newArgs = ((Returnable) currentFragment).getData();

            if (newArgs != null)
            {
                currentArgs.putAll(newArgs);
            }
        }

        currentPage++;
        // Moving past the last page submits through the finish activity, which gets all collected
        // answers under request code 1. currentPage goes back to the last page, which stays shown,
        // so Back then returns to the page before it.
        if (currentPage >= pages.size())
        {
            Intent intent = new Intent(this, MepsSetupFinishActivity.class);
            intent.putExtras(currentArgs);
            startActivityForResult(intent, 1);
            currentPage = pages.size() - 1;
        }
        else
        {
            gotoPage(currentPage);
        }
    }

    @Views.OnClick
    public void onBackClick(View v)
    {
        // Going back merges the page's data without asking canProgress, so partial answers are
        // kept when the user returns to this page.
        if (currentFragment instanceof Returnable)
        {
            Bundle newArgs = ((Returnable) currentFragment).getData();

            if (newArgs != null)
            {
                currentArgs.putAll(newArgs);
            }
        }

        // Back is disabled on page 0, and onBackPressed does not call here at page 0, so the index
        // does not go below zero through these paths.
        currentPage--;
        gotoPage(currentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used in onNextClick. A cancelled or failed submit leaves the
        // form open on its last page.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // On the first page, system Back leaves the form. On any later page it acts like the Back
        // button, including saving that page's data.
        if (currentPage == 0)
        {
            super.onBackPressed();
        }
        else
        {
            onBackClick(back);
        }
    }
}
