/*
 * Shows one app in an app collection as an icon with overlay text, and offers to open that app
 * when it is tapped. The tapped item's identifier is looked up in IdentifiersManager to get a
 * package name. After the user confirms in a dialog, an explicit intent to a BootActivity class
 * derived from that package is started. If that fails, the store details page for the package is
 * tried, and a toast appears if both launches fail.
 */
package com.garmerex.view.holder;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garmerex.arc.saf.R;
import com.garmerex.storm.content.lib.manager.IdentifiersManager;
import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.model.property.LinkProperty;
import com.garmerex.storm.ui.view.ImageView;
import com.garmerex.storm.ui.view.TextView;
import com.garmerex.storm.ui.view.holder.ViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class AppCollectionItemViewHolder extends ViewHolder<AppCollectionItem>
        implements View.OnClickListener {

    //Layout properties
    protected ImageView image;
    protected TextView overlay;
    protected LinkProperty link;

    /**
     * Set on each bind; onClick reads its identifier, so it must be bound before the row can be
     * tapped.
     */
    private AppCollectionItem model;

    public AppCollectionItemViewHolder(View root) {
        super(root);
        // The whole row is the click target, and this holder's onClick handles it.
        root.setOnClickListener(this);

        image = (ImageView)root.findViewById(R.id.icon);
        overlay = (TextView)root.findViewById(R.id.overlay);
    }

    @Override
    public void populateView(final AppCollectionItem model) {
        this.model = model;
        this.image.populate(model.getIcon());
        this.overlay.populate(model.getOverlay());
        this.link = model.getLink();


    }

    @Override
    public void onClick(final View view) {
        final String packageName =
                IdentifiersManager.getInstance().getAppPackageName(model.getIdentifier());

        // No package is known for this identifier, so the tap does nothing and no dialog appears.
        if(TextUtils.isEmpty(packageName)){
            return;
        }

           // The launch runs only on Yes; No has no listener and just dismisses the dialog.
           new AlertDialog.Builder(view.getContext()).setTitle("Are you sure?")
                   .setMessage("You are now leaving the app, continue?").setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(final DialogInterface dialog, final int which) {
                           final PackageManager packageManager = view.getContext().getPackageManager();
                           Intent intent = new Intent();


                           String className = getClassNameFromPackageName(packageName);

                           intent.setComponent(new ComponentName(packageName, className));
                           try {
                               // An unresolvable component is turned into an exception so that it
                               // takes the same store fallback as a startActivity that throws.
                               if (intent.resolveActivity(packageManager) == null) {
                                   throw new Exception();
                               }
                               view.getContext().startActivity(intent);
                           }
                           catch (Exception exception) {
                               // fall back to the store page of the app
                               try {
                                   // Store fallback: the market details page for the package. If
                                   // that launch also throws, the stack trace is printed and a
                                   // short toast is shown instead.
                                   Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                   goToMarket.setData(Uri.parse("market://details?id=" + packageName));
                                   view.getContext().startActivity(goToMarket);
                               } catch (Exception e) {
                                   e.printStackTrace();
                                   Toast toast = Toast.makeText(view.getContext(), "Could not launch application", Toast.LENGTH_SHORT);
                                   toast.show();
                               }
                           }
                       }
                   }).setNegativeButton("No", null).show();

    }

    /**
     * Maps a package to its launch activity class. The listed packages share fixed class names,
     * and any other package p gets p.BootActivity.
     */
    private String getClassNameFromPackageName(final String packageName) {
        switch (packageName) {
        case "com.garmerex.arc.lts":
            return "com.garmerex.arc.swim.BootActivity";
        case "com.garmerex.arc.efa":
        case "com.garmerex.arc.ffa":
        case "com.garmerex.arc.hfa":
        case "com.garmerex.arc.tfa":
            return "com.garmerex.arc.hzd.BootActivity";
        default:
            return packageName + ".BootActivity";

        }
    }

    /**
     * Inflates app_collection_item against the parent only for layout params, leaves attaching to
     * the caller, and wraps the view in a new holder.
     */
    public static class Factory extends ViewHolderFactory
    {

        @Override
        public AppCollectionItemViewHolder createViewHolder(final ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.app_collection_item,
                    parent,
                    false
            );
            return new AppCollectionItemViewHolder(root);
        }
    }
}
