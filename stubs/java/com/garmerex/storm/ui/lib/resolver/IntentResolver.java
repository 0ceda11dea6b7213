// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.resolver;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.garmerex.storm.ui.data.FragmentIntent;

/** What a native page (app://native/pages/<name>) opens. */
public interface IntentResolver {

    Intent resolveIntent(Context context);

    @Nullable
    FragmentIntent resolveFragmentIntent();
}
