/*
 * Binds one feed image to a RecyclerView row. Factory inflates the row layout and builds the
 * holder. populate then loads the image's thumbnail through the shared ImageLoader and makes a tap
 * open the image's link with an ACTION_VIEW intent.
 */
package com.garmerex.arc.instagram.view.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.arc.instagram.helper.InstagramHelper;
import com.garmerex.arc.instagram.model.Image;
import com.garmerex.arc.saf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InstagramViewHolder extends RecyclerView.ViewHolder
{

    private final ImageView imageView;

    /**
     * Private, so holders are made only through Factory, which supplies the inflated row.
     */
    private InstagramViewHolder(View itemView)
    {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.instagram_feed_image);
    }

    public void populate(final Image image)
    {
        final String url = image.getThumbnailUrl();
        // Rows are recycled, so any load still pending for this ImageView is cancelled first.
        // Otherwise an earlier image could finish later and overwrite this one.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        if (!TextUtils.isEmpty(url))
        {
            ImageLoader.getInstance().displayImage(url, imageView, InstagramHelper.getImageOptions());
        }
        else
        {
            // With no thumbnail URL, the launcher icon is shown so the row does not keep a
            // recycled row's picture.
            imageView.setImageResource(R.mipmap.ic_launcher);
        }
        // The listener is replaced on every populate, so a tap always uses the image bound last.
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String link = image.getLink();
                // An empty link does nothing. A non-empty one goes to whatever app handles
                // ACTION_VIEW for that URI.
                if (!TextUtils.isEmpty(link) && view != null)
                {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                }
            }
        });

    }

    public static class Factory
    {
        public InstagramViewHolder createViewHolder(ViewGroup parent)
        {
            // attachToRoot is false because RecyclerView attaches the row itself, while parent
            // still supplies the layout params.
            return new InstagramViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.instagram_feed_list_item, parent, false));
        }

    }
}
