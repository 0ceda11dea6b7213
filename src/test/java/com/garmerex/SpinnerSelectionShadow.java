package com.garmerex;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * As on a device, selecting the item that is already selected tells no listener, and a listener
 * told of a new selection finds it selected (Robolectric's own shadow tells it every time, before
 * the selection is made, which makes SheltersListFragment's region sync post events forever).
 */
@Implements(AbsSpinner.class)
public class SpinnerSelectionShadow extends ShadowAbsSpinner
{
	@RealObject
	private AbsSpinner spinner;

	@Implementation
	@Override
	protected void setSelection(int position)
	{
		if (position == spinner.getSelectedItemPosition()) return;
		// Commits the selection first, as the layout pass before a device's callback does.
		spinner.setSelection(position, false);
		super.setSelection(position);
	}
}
