/*
 * Builds each pager page by instantiating the fragment class named at that position in the pages
 * list. setPages swaps the list and notifies the pager. Every item reports POSITION_NONE, so after
 * each change the pager rebuilds all pages rather than keeping the old fragments.
 */
package com.garmerex.arc.shelters.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The facilities pages (map, list) by fragment class name; the pages rely on user-visible hints. */
public class SheltersFragmentPagerAdapter extends FragmentStatePagerAdapter
{
	private final Context context;
	private List<String> pages = new ArrayList<>();

	@SuppressWarnings("deprecation")
	public SheltersFragmentPagerAdapter(Context context, FragmentManager fragmentManager)
	{
		// BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older setUserVisibleHint calls that the pages
		// depend on.
		super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
		this.context = context;
	}

	public void setPages(List<String> pages)
	{
		this.pages = pages;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public Fragment getItem(int position)
	{
		return Fragment.instantiate(context, pages.get(position));
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public int getItemPosition(@NonNull Object object)
	{
		return POSITION_NONE;
	}
}
