// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.language.lib.helper;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.language.lib.processor.Mapping;
import com.google.android.material.textfield.TextInputLayout;

/** Texts from the current language pack: a key gives the pack's text, anything else stays as it is. */
public class LocalisationHelper {

    public static String localise(String key, Mapping... mappings) {
        if (key == null) return null;
        LanguageSettings settings = LanguageSettings.getInstance();
        String text = settings == null ? null : settings.getLocalisation(key.trim());
        if (text == null) text = key;
        for (Mapping mapping : mappings) text = text.replace("{" + mapping.getKey() + "}", mapping.getValue());
        return text;
    }

    public static void localise(View view, Mapping... mappings) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText() != null && textView.getText().length() > 0) {
                String text = textView.getText().toString();
                String localised = localise(text, mappings);
                if (!localised.equals(text)) textView.setText(localised);
            }
            if (textView.getHint() != null) {
                String hint = textView.getHint().toString();
                String localised = localise(hint, mappings);
                if (!localised.equals(hint)) textView.setHint(localised);
            }
        }
        if (view instanceof TextInputLayout) {
            // The layout holds its field's hint; localised here, the field's getHint() then gives the text.
            TextInputLayout layout = (TextInputLayout) view;
            if (layout.getHint() != null) layout.setHint(localise(layout.getHint().toString(), mappings));
        }
        if (view != null && view.getContentDescription() != null) {
            view.setContentDescription(localise(view.getContentDescription().toString(), mappings));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) localise(group.getChildAt(i), mappings);
        }
    }

    public static void localise(Activity activity) {
        localise(activity.getWindow().getDecorView());
        if (activity.getTitle() != null) activity.setTitle(localise(activity.getTitle().toString()));
    }

    public static void localise(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null) item.setTitle(localise(item.getTitle().toString()));
            if (item.hasSubMenu()) localise(item.getSubMenu());
        }
    }

    public static void localise(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference.getTitle() != null) preference.setTitle(localise(preference.getTitle().toString()));
            if (preference.getSummary() != null) preference.setSummary(localise(preference.getSummary().toString()));
            if (preference instanceof PreferenceGroup) localise((PreferenceGroup) preference);
        }
    }
}
