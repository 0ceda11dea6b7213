/*
 * Renders a Storm page, named by the "stormui.uri" argument, into a RecyclerView. onCreateView
 * sets up the recycler with a shared view pool and an animator. onViewCreated then builds the
 * adapter and calls loadPage. loadPage builds the page, sets the activity title, and uses a linear
 * layout for list pages or a two-column staggered grid for grid pages before attaching the
 * adapter. Subclasses override loadPage and reach the page, adapter and recycler through the
 * getters. A URI that yields no page shows a toast and finishes the hosting activity.
 */
package com.garmerex.arc.saf.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garmerex.model.Card;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.R;
import com.garmerex.storm.ui.controller.adapter.StormListAdapter;
import com.garmerex.storm.ui.lib.helper.RecycledViewPoolHelper;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.util.StormUtils;
import com.garmerex.view.CardFooter;

import java.util.HashMap;
import java.util.Map;

public class ContentFragment extends Fragment
{
	private Page page;

	private Map<String, String> styles = new HashMap<String, String>();

	private RecyclerView listView;

	private StormListAdapter adapter;

	public RecyclerView getListView()
	{
		return listView;
	}

	public StormListAdapter getAdapter()
	{
		return adapter;
	}

	public Page getPage()
	{
		return page;
	}

	public Map<String, String> getStyles()
	{
		return styles;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate view
		View v = inflater.inflate(R.layout.list_page_fragment_view, container, false);

		// Configure recycler view
		listView = (RecyclerView) v.findViewById(R.id.recyclerview);
		// The pool comes from the helper's single instance, so holders can be reused by any
		// recycler given that same pool.
		listView.setRecycledViewPool(RecycledViewPoolHelper.getInstance().getRecycledViewPool());
		listView.setItemAnimator(new DefaultItemAnimator());

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Must be created before loadPage runs, since loadPage hands items to it and attaches it.
		// Creating it here gives each new view its own adapter.
		adapter = new StormListAdapter()
		{
			@Override
			public void onBindViewHolder(ViewHolder holder, int position)
			{
				super.onBindViewHolder(holder, position);

				// Set Item background to white
				if (!(adapter.getItem(position) instanceof CardFooter) && !(adapter.getItem(position) instanceof Card))
				{
					holder.itemView.setBackgroundColor(Color.WHITE);
				}

				// Hide DividerView for last elements
				if (position != adapter.getItemCount() - 1 && adapter.getItem(position + 1) instanceof List.ListFooter)
				{
					View dividerView = holder.itemView.findViewById(com.garmerex.arc.saf.R.id.bottom_divider);
					if (dividerView != null)
					{
						dividerView.setVisibility(View.GONE);
					}
				}
			}
		};

		// Handle potential deep link
		if (getArguments().containsKey("stormui.uri"))
		{
			loadPage(getArguments().getString("stormui.uri"));
		}
	}

	protected void loadPage(String uri)
	{
		// Lookup page data
		page = UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(uri));

		// If we have a page with this uri, render it
		if (page != null)
		{
			// Set title
			getActivity().setTitle(UiSettings.getInstance().getTextProcessor().process(page.getTitle()));

			// Lists
			if (page instanceof ListPage)
			{
				StormUtils.identifyNativeListItems(((ListPage) page).getChildren());
				listView.setLayoutManager(new LinearLayoutManager(getActivity()));
				// List pages feed their own children, after StormUtils has processed them. Grid
				// pages feed the children of their grid object instead.
				adapter.setItems(page.getChildren());
			}
			// GridPage
			else if (page instanceof GridPage)
			{
				// Two columns; items are never moved to close gaps.
				StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
				layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
				listView.setLayoutManager(layoutManager);
				adapter.setItems(((GridPage) page).getGrid().getChildren());
			}

			// A page that is neither ListPage nor GridPage still gets the adapter attached, but
			// this method sets no items or layout manager for it.
			listView.setAdapter(adapter);
		}
		else
		{
			// An unresolved URI closes the whole hosting activity, not just this fragment.
			Toast.makeText(getActivity(), "Failed to load page", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}
}
