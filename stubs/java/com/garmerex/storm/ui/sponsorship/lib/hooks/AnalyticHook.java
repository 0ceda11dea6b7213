// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.sponsorship.lib.hooks;

import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.sponsorship.model.Sponsorship;

/** Told when a sponsorship is seen and when it is clicked. */
public interface AnalyticHook {

    void onSponsorViewed(Model model, Sponsorship sponsorship);

    void onSponsorClicked(Model model, Sponsorship sponsorship);
}
