/*
 * Lets the pull-to-refresh gesture start only when the nested scrolling content is already at its
 * top. canChildScrollUp searches the view tree depth-first for a visible ScrollView, or for a
 * RecyclerView when that ScrollView is GONE, and asks that view whether it can still scroll
 * upward. If neither is found, the base SwipeRefreshLayout decides.
 */
package com.garmerex.arc.instagram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Subclass of {@link SwipeRefreshLayout} that checks if a {@link ScrollView} or {@link RecyclerView} is visible as child
 * to provide scroll up capabilities of the swipe refresh listener that are not implemented by default
 */
public class EmptyViewSwipeRefreshLayout extends SwipeRefreshLayout
{

    public EmptyViewSwipeRefreshLayout(Context context)
    {
        super(context);
    }

    public EmptyViewSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp()
    {
        if (getChildCount() > 0)
        {
            View child = getFirstChildByInstance(this, ScrollView.class);

            // The RecyclerView is searched only when a ScrollView exists and is GONE. If there is
            // no ScrollView at all, child stays null and the base check below is used.
            if (child != null && child.getVisibility() == View.GONE)
            {
                child = getFirstChildByInstance(this, RecyclerView.class);
            }
            if (child != null)
            {
                // A direction of -1 means upward, so true here blocks the refresh gesture until
                // the list or scroll view is back at its top.
                return ViewCompat.canScrollVertically(child, -1);
            }
        }

        return super.canChildScrollUp();
    }

    /**
     * Searches depth-first in child order and returns the first view whose class equals
     * instanceClass exactly, so subclasses of ScrollView or RecyclerView do not match. Returns
     * null when nothing matches, including for an empty group.
     */
    private View getFirstChildByInstance(ViewGroup parent, Class instanceClass)
    {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = parent.getChildAt(i);
            if (child.getClass() == instanceClass)
            {
                return child;
            }
            else if (child instanceof ViewGroup)
            {
                child = getFirstChildByInstance((ViewGroup) child, instanceClass);
                if (child != null)
                {
                    return child;
                }
            }
        }
        return null;
    }

}
