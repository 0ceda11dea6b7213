/*
 * Shows a localised quiz and passes the score to QuizResultsActivity. onCreate localises the
 * screen, hides the up arrow, sets the first button label and applies edge-to-edge insets. Each
 * page change sets the next button to "Finish" on the last page and "Next" otherwise. finishQuiz
 * opens the results screen with the original extras plus the correct-answer count.
 */
package com.garmerex.arc.saf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.quiz.activity.StormQuizActivity;

public class QuizContentActivity extends StormQuizActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LocalisationHelper.localise(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Called directly so the button gets a localised label before any page change; it needs
        // super.onCreate to have set up the adapter and button first.
        onPageSelected(0);
        updateEdgeToEdge();
    }

    @Override
    public void onPageSelected(int position)
    {
        super.onPageSelected(position);

        // Example: with 5 pages, position 4 shows the finish label and positions 0 to 3 the next
        // label; with 0 pages, getCount() - 1 is -1, so position 0 shows next.
        if (position == pageAdapter.getCount() - 1)
        {
            next.setText(LocalisationHelper.localise("_QUIZ_BUTTON_FINISH"));
        }
        else
        {
            next.setText(LocalisationHelper.localise("_QUIZ_BUTTON_NEXT"));
        }
    }

    @Override
    public void finishQuiz()
    {
        final Intent i = new Intent(QuizContentActivity.this, QuizResultsActivity.class);
        // The quiz's own extras are copied so the results screen gets the same inputs, with the
        // score added under "storm_quiz.results".
        i.putExtras(getIntent().getExtras());
        i.putExtra("storm_quiz.results", getCorrectAnswers());
        // This activity is not finished here, so it stays on the back stack under the results
        // screen.
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            try
            {
                // navigateUpFromSameTask throws when no parent activity is declared, and then the
                // screen just finishes.
                NavUtils.navigateUpFromSameTask(this);
            } catch (Exception e) {
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // -----------------------------------------------------------------------------------

    private void updateEdgeToEdge() {
        // EdgeToEdge scroll view
        customActionBar.getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.arc_red));

        // Sizes navigation_background to the bottom system-bar inset and pads the root's top by
        // the top inset; returning CONSUMED stops the insets being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.view_pager).getRootView(), (v, insets) -> {
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            int topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;

            // view for the navigation background
            View navigationBackground = v.findViewById(R.id.navigation_background);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomInset);
            navigationBackground.setLayoutParams(layoutParams);
            // Only the top padding changes; left, right and bottom padding stay as they were.
            v.setPadding(v.getPaddingLeft(), topInset, v.getPaddingRight(), v.getPaddingBottom());

            return WindowInsetsCompat.CONSUMED;
        });
    }
}
