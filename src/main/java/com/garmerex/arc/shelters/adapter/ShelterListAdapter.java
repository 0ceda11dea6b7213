/*
 * Flattens a list of points of interest into a grouped RecyclerView list. setItems groups them
 * through SheltersFeedController.sortAndGroupFeed, then fills two parallel lists, one of rows and
 * one of their view-type bit flags. getItemViewType, onCreateViewHolder and onBindViewHolder read
 * these lists by position. Each non-empty group becomes a header row holding the full state name,
 * one row per shelter and a trailing footer row.
 */
package com.garmerex.arc.shelters.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.States;
import com.garmerex.arc.shelters.controller.SheltersFeedController;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.arc.shelters.view.holder.ListFooterViewHolder;
import com.garmerex.arc.shelters.view.holder.ListHeaderViewHolder;
import com.garmerex.arc.shelters.view.holder.ShelterViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShelterListAdapter extends RecyclerView.Adapter<ViewHolder>
{
	private List<Object> items = new ArrayList<Object>();

	private List<Integer> viewTypes;

	public List<Object> getItems()
	{
		return items;
	}
	
	public List<Integer> getViewTypes()
	{
		return viewTypes;
	}

	/**
	 * View types are bit flags, so one row can carry two of them; the last shelter of a group is
	 * VIEW_TYPE_SHELTER | VIEW_TYPE_FOOTER, which is 16 | 4096 = 4112.
	 */
	public final static int VIEW_TYPE_HEADER = 0b100000000;
	public final static int VIEW_TYPE_SHELTER = 0b000010000;
	public final static int VIEW_TYPE_FOOTER = 0b1000000000000;

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
	{
		ViewHolder holder = null;

		// The shelter bit is tested first, so a combined 4112 row still gets a shelter holder; the
		// footer branch only catches the pure footer row.
		if ((viewType & VIEW_TYPE_SHELTER) == VIEW_TYPE_SHELTER)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shelter_list_item, parent, false);
			holder = new ShelterViewHolder(view);
		}
		else if ((viewType & VIEW_TYPE_FOOTER) == VIEW_TYPE_FOOTER)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
			holder = new ListFooterViewHolder(view);
			
		}
		else if ((viewType & VIEW_TYPE_HEADER) == VIEW_TYPE_HEADER)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header, parent, false);
			holder = new ListHeaderViewHolder(view);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		// Footer rows store null, so the footer holder's populateView receives null.
		holder.populateView(items.get(position));
	}

	public void setItems(List<? extends PointOfInterest> POIs)
	{
		Map<String, Set<PointOfInterest>> mergedTopics = SheltersFeedController.sortAndGroupFeed(POIs);
		items = new ArrayList<Object>();
		viewTypes = new ArrayList<Integer>();

		Iterator iterator;
		iterator = mergedTopics.entrySet().iterator();
		while(iterator.hasNext())
		{
			Map.Entry pairs = (Map.Entry)iterator.next();
			// A group with no shelters is skipped entirely and produces neither a header nor a
			// footer.
			if (!((Set<PointOfInterest>) pairs.getValue()).isEmpty())
			{
				items.add(States.getFullStateName(pairs.getKey().toString()));
				viewTypes.add(VIEW_TYPE_HEADER);
				int lastIndex = ((Set<PointOfInterest>) pairs.getValue()).size() - 1;
				int index = 0;
				for (PointOfInterest item : (Set<PointOfInterest>) pairs.getValue())
				{
					items.add(item);
					viewTypes.add(VIEW_TYPE_SHELTER | (index == lastIndex ? VIEW_TYPE_FOOTER : 0));
					index++;
				}
				// For a group of two shelters the rows come out as header (256), shelter (16),
				// shelter with footer bit (4112), then footer (4096) with a null item.
				items.add(null);
				viewTypes.add(VIEW_TYPE_FOOTER);
			}
		}
	}

	@Override 
	public int getItemCount()
	{
		return items.size();
	}

	@Override 
	public int getItemViewType(int position)
	{
		return viewTypes.get(position);
	}
}
