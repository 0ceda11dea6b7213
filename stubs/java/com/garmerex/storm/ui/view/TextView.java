// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.TextProperty;

/** Shows a processed content text; hidden when there is none. */
public class TextView extends android.widget.TextView {

    public TextView(Context context) { super(context); }

    public TextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public TextView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void populate(@Nullable TextProperty text) {
        String value = text == null ? null : UiSettings.getInstance().getTextProcessor().process(text);
        setText(value);
        setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
