// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.data;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A fragment to show, with its title and arguments. */
public class FragmentIntent {

    private final Class<? extends Fragment> fragment;
    private String title;
    private Bundle arguments;

    public FragmentIntent(Class<? extends Fragment> fragment, String title, Bundle arguments) {
        this.fragment = fragment;
        this.title = title;
        this.arguments = arguments;
    }

    public Class<? extends Fragment> getFragment() { return fragment; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public Bundle getArguments() { return arguments; }

    public void setArguments(Bundle arguments) { this.arguments = arguments; }
}
