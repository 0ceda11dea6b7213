/*
 * Backs a RecyclerView grid with a mutable list of Image items: each row view comes from the
 * holder factory, and binding passes the item at that position to populate. The add and set
 * methods never notify, so callers must notify the adapter themselves after each change.
 */
package com.garmerex.arc.instagram.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.instagram.model.Image;
import com.garmerex.arc.instagram.view.holder.InstagramViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InstagramAdapter extends RecyclerView.Adapter<InstagramViewHolder>
{
	private List<Image> items = new ArrayList<>();

	/**
	 * Returns the backing list itself, so changes made through it skip any notify call.
	 */
	public List<Image> getItems()
	{
		return items;
	}

	@Override public InstagramViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new InstagramViewHolder.Factory().createViewHolder(parent);
	}

	@Override public void onBindViewHolder(InstagramViewHolder holder, int position)
	{
		holder.populate(items.get(position));
	}

	@Override public int getItemCount()
	{
		return items.size();
	}

	/**
	 * Appends at the end; the fragment notifies a range inserted from the old size.
	 */
	public void addItems(List<Image> images)
	{
		items.addAll(images);
	}

	/**
	 * The images list must not be the one from getItems, since clear would empty it before the
	 * copy.
	 */
	public void setItems(List<Image> images)
	{
		items.clear();
		items.addAll(images);
	}
}
