// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.lib.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.lib.resolver.IntentResolver;
import com.garmerex.storm.ui.model.property.ExternalLinkProperty;
import com.garmerex.storm.ui.model.property.InternalLinkProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.model.property.NativeLinkProperty;
import com.garmerex.storm.ui.model.property.ShareLinkProperty;
import com.garmerex.storm.ui.model.property.UriLinkProperty;

/** Opens content links: native pages, pack pages, web pages, URIs and shares. */
public class LinkHandler {

    private static final String NATIVE = "app://native/pages/";

    public void handleLink(Context context, LinkProperty link) {
        if (link == null || link.getDestination() == null) return;
        String destination = link.getDestination();
        Intent intent = null;
        if (link instanceof NativeLinkProperty && destination.startsWith(NATIVE)) {
            IntentResolver resolver = UiSettings.getInstance().getIntentResolvers().get(destination.substring(NATIVE.length()));
            if (resolver != null) intent = resolver.resolveIntent(context);
        } else if (link instanceof ExternalLinkProperty) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
        } else if (link instanceof UriLinkProperty) {
            Uri uri = Uri.parse(destination.replaceFirst("^tel://", "tel:"));
            intent = new Intent("tel".equals(uri.getScheme()) ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, uri);
        } else if (link instanceof ShareLinkProperty) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LocalisationHelper.localise(destination));
            intent = Intent.createChooser(send, UiSettings.getInstance().getTextProcessor().process(link.getTitle()));
        } else if (link instanceof InternalLinkProperty || destination.startsWith("cache:")) {
            intent = UiSettings.getInstance().getIntentFactory().getIntentForPageUri(context, Uri.parse(destination));
        }
        if (intent == null) return;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("LinkHandler", "Nothing opens " + destination);
        }
    }
}
