// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/** Shows the content image that suits the content size; hidden when there is none. */
public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) { super(context); }

    public ImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ImageView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void populate(@Nullable ArrayList<ImageProperty> images) {
        populate(images, null, null);
    }

    public void populate(@Nullable ArrayList<ImageProperty> images, @Nullable ImageLoadingListener listener, @Nullable ProgressBar progress) {
        ImageProperty best = null;
        boolean large = UiSettings.getInstance().getContentSize() == ContentSize.LARGE;
        if (images != null) {
            for (ImageProperty image : images) {
                if (image == null || image.getSrc() == null) continue;
                if (best == null || (large ? image.getWidth() > best.getWidth() : image.getWidth() < best.getWidth())) best = image;
            }
        }
        if (best == null) {
            setImageDrawable(null);
            setVisibility(View.GONE);
            if (progress != null) progress.setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (progress != null) progress.setVisibility(View.VISIBLE);
        UiSettings.getInstance().getImageLoader().displayImage(best.getSrc(), this, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                if (listener != null) listener.onLoadingStarted(uri, view);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                if (progress != null) progress.setVisibility(View.GONE);
                if (listener != null) listener.onLoadingFailed(uri, view, reason);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                if (progress != null) progress.setVisibility(View.GONE);
                if (listener != null) listener.onLoadingComplete(uri, view, bitmap);
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                if (progress != null) progress.setVisibility(View.GONE);
                if (listener != null) listener.onLoadingCancelled(uri, view);
            }
        });
    }
}
