/*
 * Displays a CardFooter by inflating the list_footer layout. The footer carries no data, so
 * binding changes nothing and the view is defined entirely by its layout. The nested Factory
 * creates each holder, inflating against the parent without attaching to it.
 */
package com.garmerex.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerex.arc.saf.R;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.garmerex.view.CardFooter;

public class CardFooterViewHolder extends ViewHolder<CardFooter>
{
    public CardFooterViewHolder(View root)
    {
        super(root);
    }

    @Override
    public void populateView(CardFooter model)
    {

    }

    public static class Factory extends ViewHolderFactory
    {
        @Override
        public CardFooterViewHolder createViewHolder(ViewGroup parent)
        {
            View root = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.list_footer,
                    parent,
                    false
            );
            return new CardFooterViewHolder(root);
        }
    }
}
