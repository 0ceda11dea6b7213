/*
 * Shows a fixed card whose three buttons open an online request page in a browser, prefill a new
 * contact from localised strings, or open the personnel record screen. The view is built entirely
 * from the card_view layout. The constructor localises its text and hands the holder to
 * Views.inject, and populateView ignores the Card it receives.
 */
package com.garmerex.view.holder;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.Views;
import com.garmerex.arc.personnel.activity.PersonnelRecordActivity;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.model.Card;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

@Views.Injectable
public class CardViewHolder extends ViewHolder<Card>
{
    public CardViewHolder(View root)
    {
        super(root);

        // Localisation runs on the inflated root before Views.inject receives it, once per holder
        // rather than on every bind.
        LocalisationHelper.localise(root);
        Views.inject(this, root);
    }

    @Views.OnClick
    public void onSubmitRequestClick(View v)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://portal.example/css"));
        v.getContext().startActivity(i);
        // The analytics event is sent only after startActivity returns, so a launch that throws
        // records no event.
        AnalyticsHelper.sendEvent("Emergency", "Submit online");
    }

    @Views.OnClick
    public void onAddContactClick(View v)
    {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // The contact's name and number both come from localisation keys, so they follow the
        // active language's strings.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, LocalisationHelper.localise("_CONTACT_NAME"));
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, LocalisationHelper.localise("_CONTACT_NUMBER"));
        v.getContext().startActivity(intent);
        AnalyticsHelper.sendEvent("Emergency", "Add contact");
    }

    @Views.OnClick
    public void onCallClick(View v){
        // This opens PersonnelRecordActivity directly by class and, unlike the other two actions,
        // sends no analytics event.
        Intent intent = new Intent(v.getContext(), PersonnelRecordActivity.class);
        v.getContext().startActivity(intent);
    }

    @Override
    public void populateView(Card model)
    {

    }

    public static class Factory extends ViewHolderFactory
    {
        @Override
        public CardViewHolder createViewHolder(ViewGroup parent)
        {
            View root = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.card_view,
                    parent,
                    false
            );
            return new CardViewHolder(root);
        }
    }

}
