/*
 * Shows a list row that lets the user add, edit or forget the personnel details kept in
 * PersonnelVault, and sends the user to PersonnelSetupActivity in each case. The Factory inflates
 * the row layout and builds the holder, whose constructor binds the views and wires the add and
 * edit buttons. On each call, populateView sets the localised texts and checks the vault. If the
 * vault is empty, only the add path is shown; otherwise the edit button and forgot link appear.
 * The forgot link asks for confirmation, empties the vault using the application's password, and
 * then opens the setup screen.
 */
package com.garmerex.view.holder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garmerex.Views;
import com.garmerex.arc.personnel.PersonnelVault;
import com.garmerex.arc.personnel.activity.PersonnelSetupActivity;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.R;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.model.list.NativeListItem;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Service Information View Holder
 */
@Views.Injectable
public class ServiceInformationViewHolder extends ViewHolder<NativeListItem>
{
	/**
	 * Title Component
	 */
	private TextView title;

	/**
	 * Description Component
	 */
	private TextView description;

	/**
	 * Add Action
	 */
	private Button addAction;

	/**
	 * Edit Action
	 */
	private Button editAction;

	/**
	 * Forgot Button
	 */
	private TextView forgot;

	/**
	 * Every id looked up here must exist in the inflated layout, because the add and edit buttons
	 * are used straight away to attach click handlers.
	 */
	public ServiceInformationViewHolder(View itemView)
	{
		super(itemView);

		this.title = itemView.findViewById(R.id.title);
		this.description = itemView.findViewById(R.id.description);

		this.addAction = itemView.findViewById(R.id.add_action);
		this.addAction.setOnClickListener(this::onAddActionClick);

		this.editAction = itemView.findViewById(R.id.edit_action);
		this.editAction.setOnClickListener(this::onEditActionClick);

		this.forgot = itemView.findViewById(R.id.forgot);
		// Localises the inflated hierarchy once at construction, while populateView sets its own
		// texts again each time the row is bound.
		LocalisationHelper.localise(itemView);
	}

	@Override
	public void populateView(NativeListItem item)
	{
		this.title.setText(LocalisationHelper.localise("_SERVICE_INFO_TITLE"));
		this.addAction.setText(LocalisationHelper.localise("_SERVICE_INFO_ADD_BUTTON"));
		this.editAction.setText(LocalisationHelper.localise("_SERVICE_INFO_EDIT_BUTTON"));
		this.description.setText(LocalisationHelper.localise("_SERVICE_INFO_ADD_DESCRIPTION"));

		// The vault is queried on every bind, so the edit button and forgot link follow the
		// vault's current state each time the row is shown again.
		if (PersonnelVault.getInstance(itemView.getContext()).isEmpty()) {
			this.editAction.setVisibility(View.GONE);
			this.forgot.setVisibility(View.GONE);
		} else {
			this.editAction.setVisibility(View.VISIBLE);
			this.forgot.setVisibility(View.VISIBLE);
			// The listener is attached only on the non-empty branch, and a fresh one replaces the
			// previous listener on each bind.
			this.forgot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					new AlertDialog.Builder(v.getContext())
						.setTitle(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_TITLE"))
						.setMessage(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_MESSAGE"))
						.setPositiveButton(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_ACTION"), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// A failure while emptying is only reported to Crashlytics, and
								// the setup screen still opens afterwards.
								try {
									PersonnelVault.getInstance(v.getContext()).empty(MainApplication.getPassword());
									MainApplication.setPassword("");
								} catch (Exception e) {
									FirebaseCrashlytics.getInstance().recordException(e);
								}
								Intent intent = new Intent(v.getContext(), PersonnelSetupActivity.class);
								v.getContext().startActivity(intent);
							}
						})
						.setNegativeButton(LocalisationHelper.localise("_PERSONNEL_INFO_FORGOT_WARNING_DISMISS"), null)
						.show();

				}
			});

		}
	}

	public void onAddActionClick(View v)
	{
		Intent intent = new Intent(v.getContext(), PersonnelSetupActivity.class);
		AnalyticsHelper.sendEvent("Emergency", "Add member info");
		v.getContext().startActivity(intent);
	}

	public void onEditActionClick(View v)
	{
		Intent intent = new Intent(v.getContext(), PersonnelSetupActivity.class);
		AnalyticsHelper.sendEvent("Emergency", "Edit member info");
		// The "edit" extra set to true is the only thing that sets this launch apart from the add
		// path.
		intent.putExtra("edit", true);
		v.getContext().startActivity(intent);
	}

	/**
	 * Factory
	 */
	public static class Factory extends ViewHolderFactory
	{
		@Override
		public ServiceInformationViewHolder createViewHolder(ViewGroup parent)
		{
			// Passing the parent with attachToRoot false lets the parent supply layout parameters
			// without adding the view to it.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_information_view, parent, false);
			return new ServiceInformationViewHolder(view);
		}
	}
}
