/*
 * Non-cancelable PIN prompt that reports through an OnDialogConfirmed callback. The caller sets
 * the title and callback before show, because onCreateDialog reads the title. onCreateDialog
 * builds an AlertDialog with placeholder buttons. onResume then replaces the button click
 * handlers, so pressing Accept or Cancel only notifies the callback and does not close the dialog;
 * the caller must dismiss it.
 */
package com.garmerex.arc.personnel.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;

@Views.Injectable
public class PinDialogFragment extends DialogFragment
{
	/**
	 * Held only in memory; after recreation it is null, which onResume handles by dismissing.
	 */
	private OnDialogConfirmed onDialogConfirmed;

	private EditText input;
	private String title = "Pin";
	private AlertDialog.Builder dialog;
	 
	public void setOnDialogConfirmed(OnDialogConfirmed onDialogConfirmed)
	{
		this.onDialogConfirmed = onDialogConfirmed;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Blocks back-press and outside-touch dismissal, so the dialog closes only through code.
		setCancelable(false);
		
		dialog = new AlertDialog.Builder(getActivity());
		
		dialog.setTitle(title);
		
		View parent = LayoutInflater.from(getActivity()).inflate(R.layout.pin_dialog, null);
		input = (EditText) parent.findViewById(R.id.pin);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				if (onDialogConfirmed != null)
				{
					onDialogConfirmed.onDialogCancelled();
				}
			}
		});

		dialog.setCancelable(false);
		dialog.setView(parent);
		// Null listeners here; the working handlers are attached in onResume, once the buttons
		// exist.
		dialog.setPositiveButton("Accept", null);
		dialog.setNegativeButton("Cancel", null);
		
		return dialog.create();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Requests the soft keyboard as soon as the dialog appears.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	@Override
	public void onResume()
	{
	    super.onResume();
	    // Restored after recreation, the dialog has lost its caller's listener; the caller asks anew.
	    if (onDialogConfirmed == null)
	    {
	        dismiss();
	        return;
	    }

	    // AlertDialog buttons can be fetched only after the dialog is shown, which is why the
	    // handlers are set up here.
	    final AlertDialog d = (AlertDialog) getDialog();
	    Button positive = d.getButton(Dialog.BUTTON_POSITIVE);
	    
	    positive.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Empty or blank input shows an error and does not call the callback.
				if(TextUtils.getTrimmedLength(input.getText()) > 0)
				{
					if (onDialogConfirmed != null)
					{
						// The trimmed PIN is passed on; the dialog stays open until the caller
						// dismisses it, as PersonnelRecordFragment does on success.
						String returned = input.getText().toString().trim();
						onDialogConfirmed.onDialogConfirmed(returned);
					}
				}
				else
				{
					input.setError(LocalisationHelper.localise("_NOT_EMPTY_STRING"));
				}
			}
	    });
	    
	    Button negative = d.getButton(Dialog.BUTTON_NEGATIVE);

	    negative.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
				// Cancel only notifies the callback; with PersonnelRecordFragment's empty
				// onDialogCancelled the dialog stays open.
				if(onDialogConfirmed != null)
				{
					onDialogConfirmed.onDialogCancelled();
				}
			}
		});
	}

	/**
	 * Takes effect only after onCreateDialog has set up the dialog and the input field.
	 */
	public void setError(String string)
	{
		if(dialog != null) input.setError(string);
	}

	public interface OnDialogConfirmed
	{
		void onDialogConfirmed(String input);
		void onDialogCancelled();
	}
}
