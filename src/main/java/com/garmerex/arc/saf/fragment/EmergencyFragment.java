/*
 * Shows a list page with a contact card at the top. After the base class loads the page, addCards
 * copies the page's top-level children and tags native items named SERVICE_INFORMATION_NAME with
 * the service-information class name. It then inserts a new Card at index 0, stores the list back
 * on the page and refreshes the adapter. onResume refreshes the adapter again so rows rebind
 * whenever the fragment returns.
 */
package com.garmerex.arc.saf.fragment;

import android.util.Log;

import com.garmerex.model.Card;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.list.NativeListItem;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.util.StormUtils;

import java.util.ArrayList;

public class EmergencyFragment extends ContentFragment
{
	private Card contactCard;

	@Override
	public void loadPage(String uri)
	{
		super.loadPage(uri);
		// Without a page the base has already closed the activity, so there is nothing to add to.
		if (getPage() != null)
		{
			addCards();
		}
	}

	@SuppressWarnings({"ConstantConditions", "unchecked"})
	private void addCards()
	{
		contactCard = new Card();

		ArrayList children = new ArrayList<>(((ListPage) getPage()).getChildren());

		// Index of the child being processed, removed if it can't be handled
		int i = 0;
		// The scan stops at the first child that throws, for example one that is not a List. Only
		// that child is removed, and children after it are not scanned.
		try
		{
			for (; i < children.size(); i++)
			{
				for (ListItem item : ((List) children.get(i)).getChildren())
				{
					if (item instanceof NativeListItem)
					{
						if (((NativeListItem) item).getName().equalsIgnoreCase(StormUtils.SERVICE_INFORMATION_NAME))
						{
							item.setClassName(StormUtils.SERVICE_INFORMATION_CLASSNAME);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			children.remove(i);
			Log.e(getClass().getName(), e.getMessage());
		}

		// Inserted after the scan so the loop never casts the card to a List.
		children.add(0, contactCard);

		((ListPage) getPage()).setChildren(children);
		getAdapter().setItems(((ListPage) getPage()).getChildren());
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getAdapter().notifyDataSetChanged();
	}
}
