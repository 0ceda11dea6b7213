/*
 * Collects a short quote from the user, shows how many of its 150 characters remain, and moves on
 * only once the disclaimer box is ticked. On "next" the text goes to QuoteShareActivity as
 * EXTRA_TEXT. When that screen returns RESULT_OK after sharing, this screen closes too, so the
 * user does not land back on the finished quote.
 */
package com.garmerex.arc.selfie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.garmerex.util.EdgeToEdgeUtils;

@Views.Injectable
public class QuoteActivity extends AppCompatActivity {

    public static final int REQUEST_SHARE = 1;

    private EditText quote;
    private CheckBox agree;
    private TextView counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quote_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar before setTitle below, so the localised title
        // shows in it.
        setSupportActionBar(toolbar);
        EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
        
        setTitle(LocalisationHelper.localise("_STORY_NAVIGATION_TITLE"));
        
        AnalyticsHelper.sendPage(LocalisationHelper.localise("_STORY_NAVIGATION_TITLE"));

        quote = (EditText) findViewById(R.id.quote);
        counter = (TextView) findViewById(R.id.counter);
        agree = (CheckBox) findViewById(R.id.agree);


        Views.inject(this);
        LocalisationHelper.localise(this);
        
        quote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows characters left, not characters used. For example, 20 typed
                // characters give 150 - 20 = 130.
                int charCount = 150 - s.toString().length();
                counter.setText(LocalisationHelper.localise("_STORY_CREATE_CHAR_COUNT", new Mapping("COUNT", charCount)));
            }
        });

        // Seeds the counter with the full 150, because afterTextChanged fires only once the text
        // first changes.
        counter.setText(LocalisationHelper.localise("_STORY_CREATE_CHAR_COUNT", new Mapping("COUNT", 150)));

    }

    @Views.OnClick
    public void onNextClick(View v) {
        // Unticked, the soft keyboard is hidden before the error is set, so the error on the
        // checkbox is not covered by the keyboard.
        if (agree.isChecked()) {
            Intent i = new Intent(this, QuoteShareActivity.class);
            i.putExtra(Intent.EXTRA_TEXT, quote.getText().toString());
            // The request code lets onActivityResult tell this result apart from any other.
            startActivityForResult(i, REQUEST_SHARE);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(quote.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            agree.setError(LocalisationHelper.localise("_STORY_DISCLAIMER_AGREE_ERROR"));
        }
    }

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Any other request code or result, such as backing out without sharing, leaves this
		// screen open for editing.
		if(requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
