// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.sponsorship.lib.helper;

import com.garmerex.storm.ui.sponsorship.model.Sponsorship;

import java.util.List;
import java.util.Random;

public class SponsorshipHelper {

    private static final Random random = new Random();

    /** One of the sponsorships at random, or null when there are none. */
    public static Sponsorship getRandomSponsorship(List<Sponsorship> sponsorships) {
        if (sponsorships == null || sponsorships.isEmpty()) return null;
        return sponsorships.get(random.nextInt(sponsorships.size()));
    }
}
