// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;

/** Turns page descriptors into screens; null for pages it doesn't handle. */
public interface IntentProvider {

    @Nullable
    Intent getIntentForPageDescriptor(Context context, PageDescriptor descriptor);

    @Nullable
    FragmentIntent getFragmentIntentForPageDescriptor(PageDescriptor descriptor);
}
