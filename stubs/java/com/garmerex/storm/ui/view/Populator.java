// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.model.property.LinkProperty;

import java.util.List;

/** Fills a container with one button per link. */
public final class Populator {

    private Populator() { }

    public static void populate(ViewGroup container, @Nullable List<? extends LinkProperty> links) {
        container.removeAllViews();
        container.setVisibility(links == null || links.isEmpty() ? View.GONE : View.VISIBLE);
        if (links == null) return;
        for (LinkProperty link : links) {
            Button button = new Button(container.getContext());
            button.setText(UiSettings.getInstance().getTextProcessor().process(link.getTitle()));
            button.setOnClickListener(v -> UiSettings.getInstance().getLinkHandler().handleLink(v.getContext(), link));
            container.addView(button);
        }
    }
}
