// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.sponsorship.lib.hooks.AnalyticHook;
import com.garmerex.storm.ui.sponsorship.lib.manager.SponsorshipManager;

/** The sponsorship module. */
public class SponsorshipSettings {

    private static SponsorshipSettings instance;

    private final SponsorshipManager manager = new SponsorshipManager();
    private final AnalyticHook analyticHook;

    private SponsorshipSettings(AnalyticHook analyticHook) { this.analyticHook = analyticHook; }

    public static SponsorshipSettings getInstance() { return instance; }

    public SponsorshipManager getSponsorshipManager() { return manager; }

    public static class Builder {
        private Uri uri;
        private AnalyticHook hook;

        public Builder(UiSettings uiSettings) { }

        public Builder sponsorshipUri(Uri uri) { this.uri = uri; return this; }

        public Builder analyticHook(AnalyticHook hook) { this.hook = hook; return this; }

        public SponsorshipSettings build() {
            instance = new SponsorshipSettings(hook);
            if (uri != null) instance.manager.initialise(uri);
            return instance;
        }
    }
}
