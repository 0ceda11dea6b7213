/*
 * Supplies a view pager with fragments built by class name from a list of FragmentIntent entries.
 * Each page gets the arguments and title of its entry, and the list can be replaced from outside.
 */
package com.garmerex.arc.saf.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garmerex.storm.ui.data.FragmentIntent;

import java.util.ArrayList;
import java.util.List;

/** The main tabs: one fragment per FragmentIntent, titled by it. */
public class MainPageAdapter extends FragmentPagerAdapter
{
	private final Context context;
	private List<FragmentIntent> pages = new ArrayList<>();

	public MainPageAdapter(Context context, FragmentManager fragmentManager)
	{
		// BEHAVIOR_SET_USER_VISIBLE_HINT keeps the user-visible-hint callbacks rather than
		// limiting fragments off screen to the started state.
		super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
		this.context = context;
	}

	public void setPages(List<FragmentIntent> pages)
	{
		// The list is kept by reference, so later changes the caller makes to it show in getCount
		// and getItem.
		this.pages = pages;
	}

	public List<FragmentIntent> getPages()
	{
		return pages;
	}

	@NonNull
	@Override
	public Fragment getItem(int position)
	{
		FragmentIntent page = pages.get(position);
		// A new fragment is made on each call; a position outside the list makes get throw.
		return Fragment.instantiate(context, page.getFragment().getName(), page.getArguments());
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return pages.get(position).getTitle();
	}
}
