/*
 * Holds the app's frame list as a process-wide singleton. initialise loads the list from a cached
 * JSON file, and the two getters return fresh lists of the frames whose type matches a fixed word,
 * ignoring case. Until initialise succeeds the list is empty, so both getters return empty lists.
 */
package com.garmerex.arc.selfie.manager;

import android.content.Context;
import android.net.Uri;

import com.garmerex.arc.selfie.model.Frame;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.UiSettings;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class FramesManager
{
    private static final AtomicReference<Object> instance = new AtomicReference<Object>();

    public static FramesManager getInstance()
    {
        Object singleton = null;

        // Double-checked creation: the unlocked read avoids synchronising once the instance
        // exists, and the re-read under the lock makes sure only one thread constructs it.
        while (singleton == null)
        {
            singleton = instance.get();

            if (singleton == null)
            {
                synchronized (instance)
                {
                    singleton = instance.get();

                    if (singleton == null)
                    {
                        singleton = new FramesManager();
                        instance.set(singleton);
                    }
                }
            }
        }

        return (FramesManager) ((singleton == instance) ? null : singleton);
    }

    private List<Frame> frames = new ArrayList<>();

    public void initialise(Context context)
    {
        try
        {
            InputStream is = ContentSettings.getInstance().getFileFactory().loadFromUri(Uri.parse("cache://data/frames.json"));

            if (is != null)
            {
                // On success the list is replaced wholesale. A missing file, or any exception
                // while loading or parsing, leaves the previous list in place.
                frames = UiSettings.getInstance().getViewBuilder().build(is, new TypeToken<ArrayList<Frame>>(){}.getType());
            }
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    public List<Frame> getSelfieFrames()
    {
        // A new list is built on each call, so callers may change it without touching the stored
        // one. The Frame objects themselves are shared.
        List<Frame> selfie = new ArrayList<>();

        for (Frame frame : frames)
        {
            if (frame.getType().equalsIgnoreCase("selfie"))
            {
                selfie.add(frame);
            }
        }

        return selfie;
    }

    public List<Frame> getQuoteFrames()
    {
        List<Frame> quote = new ArrayList<>();

        for (Frame frame : frames)
        {
            if (frame.getType().equalsIgnoreCase("frame"))
            {
                quote.add(frame);
            }
        }

        return quote;
    }
}
