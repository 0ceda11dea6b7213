/*
 * Checks runtime permissions, with overloads for a fragment and for an activity. Each returns true
 * only when the permission is already granted. Otherwise it starts a request and returns false, so
 * the caller must act in its permission result callback. If the platform says a rationale should
 * be shown and a message is given, the request waits until the user taps OK in a dialog. Cancel
 * makes no request.
 */
package com.garmerex.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

/**
 * Helper methods for checking and requesting runtime permissions
 */
public class PermissionHelper
{
	public static boolean doPermissionCheck(final Fragment fragment, final String permission, final int requestCode, String rationalMessage)
	{
		// Uses fragment.getActivity() as the context, so the fragment must be attached when this
		// is called.
		if (PermissionChecker.checkSelfPermission(fragment.getActivity(), permission) != PermissionChecker.PERMISSION_GRANTED)
		{
			// A null message skips the dialog and requests straight away, even when a rationale
			// would be shown.
			if (fragment.shouldShowRequestPermissionRationale(permission) && rationalMessage != null)
			{
				new AlertDialog.Builder(fragment.getActivity())
					.setMessage(rationalMessage)
					.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The request is made through the fragment, so the request code is
							// delivered to that fragment's result callback.
							fragment.requestPermissions(new String[] { permission}, requestCode);
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
			}
			else
			{
				fragment.requestPermissions(new String[] { permission}, requestCode);
			}

			// Returns false right away even when a dialog is showing, before the user has
			// answered.
			return false;
		}

		return true;
	}

	public static boolean doPermissionCheck(final AppCompatActivity context, final String permission, final int requestCode, String rationalMessage)
	{
		if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission) && rationalMessage != null)
			{
				new AlertDialog.Builder(context)
					.setMessage(rationalMessage)
					.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							ActivityCompat.requestPermissions(context, new String[] { permission}, requestCode);
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
			}
			else
			{
				// Made through ActivityCompat, so the result is delivered to the activity's
				// callback with this request code.
				ActivityCompat.requestPermissions(context, new String[] { permission}, requestCode);
			}

			return false;
		}

		return true;
	}

	/**
	 * Only checks the permission and never requests it or shows a dialog.
	 */
	public static boolean hasPermission(Context context, String permission)
	{
		return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
	}
}
