/*
 * Shows a quiz outcome from the boolean results array in the intent. The outcome picks the win
 * layout with a share button or the lose layout with a localised score. Retake reopens the quiz
 * with the incoming extras minus the results and closes this screen.
 */
package com.garmerex.arc.saf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;

/**
 * The quiz result: all answers right wins the badge, which can be shared; otherwise the score.
 * Retake starts the quiz again with the same extras.
 */
public class QuizResultsActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		boolean[] results = getIntent().getBooleanArrayExtra("storm_quiz.results");
		int correct = 0;
		// A missing array counts as zero answers.
		int total = results == null ? 0 : results.length;
		for (int i = 0; i < total; i++)
		{
			if (results[i]) correct++;
		}
		// Zero answers is a loss even though correct equals total; e.g. [true, false, true] gives
		// 2 of 3, also a loss.
		boolean won = total > 0 && correct == total;

		setContentView(won ? R.layout.quiz_win_view : R.layout.quiz_lose_view);
		LocalisationHelper.localise(this);
		AnalyticsHelper.sendEvent("Quiz", won ? "Won" : "Lost");

		if (!won)
		{
			((TextView)findViewById(R.id.answers_selected)).setText(LocalisationHelper.localise("_QUIZ_LOSE_SCORE",
				new Mapping("CORRECT", correct), new Mapping("TOTAL", total)));
		}
		else
		{
			findViewById(R.id.share).setOnClickListener(v -> {
				Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, LocalisationHelper.localise("_QUIZ_WIN_SHARE_MESSAGE"));
				startActivity(Intent.createChooser(share, LocalisationHelper.localise("_QUIZ_WIN_SHARE")));
			});
		}

		findViewById(R.id.retake).setOnClickListener(v -> {
			Intent retake = new Intent(this, QuizContentActivity.class).putExtras(getIntent());
			// The retake intent keeps every other extra, so the quiz opens with the same setup.
			retake.removeExtra("storm_quiz.results");
			startActivity(retake);
			// Finishing here means Back from the new quiz does not return to these results.
			finish();
		});
	}
}
