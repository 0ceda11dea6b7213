package com.garmerex.arc.instagram.enumeration;

public enum FeedState
{
	/*
	This enum represents the view flipper indexes so the correct state can be displayed. The order of
	the fields MUST match the order in the instagram_feed_fragment.xml layout.
	 */
	FULL(0),
	EMPTY(1),
	ERROR(2);

	private int viewFlipperIndex;

	public int getViewFlipperIndex()
	{
		return viewFlipperIndex;
	}

	private FeedState(int viewFlipperIndex)
	{
		this.viewFlipperIndex = viewFlipperIndex;
	}
}
