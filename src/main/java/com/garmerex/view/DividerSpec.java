/*
 * Decides, for each list position, whether a CardFooter is inserted after it: never after a grid
 * item, one before a list header unless the item is a Card, and one after the last item. For
 * example, [row, header] at position 0 gets a footer, but [Card, header] does not.
 */
package com.garmerex.view;

import com.garmerex.model.Card;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.grid.GridItem;
import com.garmerex.storm.ui.model.list.ListItem;

import java.util.List;

public class DividerSpec implements com.garmerex.storm.ui.lib.spec.DividerSpec
{
    @Override
    public ListItem shouldAddDivider(int position, List<Model> items)
    {
        if(items.get(position) instanceof GridItem)
        {
            return null;
        }
        else if(position < items.size() - 1)
        {
            if(items.get(position+1) instanceof com.garmerex.storm.ui.model.list.List.ListHeader && !(items.get(position) instanceof Card))
            {
                return new CardFooter();
            }
            return null;
        }
        return new CardFooter();
    }
}
