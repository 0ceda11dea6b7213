// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.provider;

import android.content.Context;
import android.content.Intent;

import com.garmerex.storm.ui.activity.VideoPlayerActivity;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.descriptor.VideoPageDescriptor;

/** The SDK's own pages: videos play in VideoPlayerActivity. */
public class DefaultIntentProvider implements IntentProvider {

    @Override
    public Intent getIntentForPageDescriptor(Context context, PageDescriptor descriptor) {
        if (!(descriptor instanceof VideoPageDescriptor)) return null;
        return new Intent(context, VideoPlayerActivity.class).putExtra("stormui.uri", descriptor.getSrc());
    }

    @Override
    public FragmentIntent getFragmentIntentForPageDescriptor(PageDescriptor descriptor) {
        return null;
    }
}
