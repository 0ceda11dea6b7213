// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.sponsorship.lib.manager;

import android.net.Uri;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.sponsorship.model.Sponsorship;
import com.google.gson.JsonParseException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The pack's sponsorships (data/sponsorship.json: {"sponsorships": [...]}). */
public class SponsorshipManager {

    private List<Sponsorship> sponsorships = new ArrayList<>();

    /** (Re)loads the sponsorships; a missing or broken file leaves none. */
    public void initialise(Uri uri) {
        File file = null;
        try (InputStream in = UiSettings.getInstance().getFileFactory().loadFromUri(uri)) {
            if (in != null) file = UiSettings.getInstance().getViewBuilder().build(in, File.class);
        } catch (JsonParseException | java.io.IOException e) {
            file = null;
        }
        sponsorships = file == null || file.sponsorships == null ? new ArrayList<>() : file.sponsorships;
    }

    /** The sponsorships tagged with the tag. */
    public List<Sponsorship> getSponsorshipsForTag(String tag) {
        List<Sponsorship> tagged = new ArrayList<>();
        for (Sponsorship sponsorship : sponsorships) if (sponsorship.getTags().contains(tag)) tagged.add(sponsorship);
        return tagged;
    }

    private static class File {
        List<Sponsorship> sponsorships;
    }
}
