// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.IntentResolver;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.storm.ui.model.page.Page;

/** Turns page URIs and descriptors into screens: native pages by name, then the providers in order. */
public class IntentFactory {

    private static final String NATIVE = "app://native/pages/";

    private final UiSettings settings;

    public IntentFactory(UiSettings settings) { this.settings = settings; }

    @Nullable
    public Intent getIntentForPageUri(Context context, Uri uri) {
        if (uri == null) return null;
        String s = uri.toString();
        if (s.startsWith(NATIVE)) {
            IntentResolver resolver = settings.getIntentResolvers().get(s.substring(NATIVE.length()));
            return resolver == null ? null : resolver.resolveIntent(context);
        }
        PageDescriptor descriptor = null;
        if (settings.getApp() != null) {
            for (PageDescriptor d : settings.getApp().getMap()) if (s.equals(d.getSrc())) descriptor = d;
        }
        if (descriptor == null) {
            Page page = "cache".equals(uri.getScheme()) ? settings.getViewBuilder().buildPage(uri) : null;
            if (page == null) return null;
            descriptor = new PageDescriptor();
            descriptor.setSrc(s);
            descriptor.setType(page.getClassName());
        }
        return getIntentForPageDescriptor(context, descriptor);
    }

    @Nullable
    public Intent getIntentForPageDescriptor(Context context, PageDescriptor descriptor) {
        Intent intent = null;
        IntentResolver resolver = descriptor.getName() == null ? null : settings.getIntentResolvers().get(descriptor.getName());
        if (resolver != null) intent = resolver.resolveIntent(context);
        for (IntentProvider provider : settings.getIntentProviders()) {
            if (intent != null) break;
            intent = provider.getIntentForPageDescriptor(context, descriptor);
        }
        if (intent != null && !intent.hasExtra("stormui.uri")) intent.putExtra("stormui.uri", descriptor.getSrc());
        return intent;
    }

    @Nullable
    public FragmentIntent getFragmentIntentForPageDescriptor(PageDescriptor descriptor) {
        FragmentIntent fragmentIntent = null;
        IntentResolver resolver = descriptor.getName() == null ? null : settings.getIntentResolvers().get(descriptor.getName());
        if (resolver != null) fragmentIntent = resolver.resolveFragmentIntent();
        for (IntentProvider provider : settings.getIntentProviders()) {
            if (fragmentIntent != null) break;
            fragmentIntent = provider.getFragmentIntentForPageDescriptor(descriptor);
        }
        if (fragmentIntent == null) return null;
        if (fragmentIntent.getArguments() == null) fragmentIntent.setArguments(new Bundle());
        if (!fragmentIntent.getArguments().containsKey("stormui.uri")) fragmentIntent.getArguments().putString("stormui.uri", descriptor.getSrc());
        return fragmentIntent;
    }
}
