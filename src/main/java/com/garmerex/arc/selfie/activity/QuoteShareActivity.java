/*
 * Lets the user pick a frame for the quote received from QuoteActivity, previews the framed
 * result, and shares it as a JPEG. On create it asks for external storage write access, and it
 * closes if that is refused. Each frame from FramesManager becomes a thumbnail in a row. Tapping
 * one records selectedFrame and redraws processedImage through FrameHelper with storyText. Sharing
 * first writes processedImage to a new file under DCIM/100SAF and gets a FileProvider URI for it.
 * It then opens a chooser and marks the result OK, which lets QuoteActivity close.
 */
package com.garmerex.arc.selfie.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.selfie.helper.FrameHelper;
import com.garmerex.arc.selfie.manager.FramesManager;
import com.garmerex.arc.selfie.model.Frame;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.helper.PermissionHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.EdgeToEdgeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

@Views.Injectable
public class QuoteShareActivity extends AppCompatActivity {

    public final static int REQUEST_PERMISSION = 1;

    private View preview;
    private Uri photoUri;

    private ViewGroup filterContainer;

    private ImageView frameImage;
    private String storyText = "";
    private Frame selectedFrame;
    private Bitmap processedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quote_edit_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(LocalisationHelper.localise("_STORY_FRAMES_NAVIGATION_TITLE"));
        
        AnalyticsHelper.sendPage(LocalisationHelper.localise("_STORY_FRAMES_NAVIGATION_TITLE"));
        
        EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));

        preview = findViewById(R.id.preview);
        frameImage = (ImageView) findViewById(R.id.frame);
        filterContainer = (ViewGroup) findViewById(R.id.filter_inner_container);

        Views.inject(this);
        LocalisationHelper.localise(this);

        // Reads the quote text placed under EXTRA_TEXT by QuoteActivity.onNextClick.
        storyText = getIntent().getExtras().getString(Intent.EXTRA_TEXT);

        // The answer arrives in onRequestPermissionsResult with REQUEST_PERMISSION. A refusal
        // finishes this screen there.
        if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.doPermissionCheck(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_PERMISSION, "We need access to store to external directory");
        }

        setupFilterFrames();
    }

    private void setupFilterFrames() {
        // The thumbnails use RGB_565, which has no alpha and uses half the memory of ARGB_8888.
        // They are cached on disk but not in memory and scaled exactly to the target view.
        final DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        for (final Frame frame : FramesManager.getInstance().getQuoteFrames()) {
            // attachToRoot is false so the view gets the container's layout params without being
            // added yet. It is added at the end of the loop, keeping the thumbnails in the same
            // order as the frames.
            final View filterView = LayoutInflater.from(this).inflate(R.layout.filter_stub, filterContainer, false);
            // A frame with an empty source still gets a clickable stub, just with no thumbnail
            // image.
            if (!TextUtils.isEmpty(frame.getSrc())) {
                UiSettings.getInstance().getImageLoader().displayImage(frame.getSrc(), (ImageView)filterView.findViewById(R.id.preview), thumbnailOptions);
            }
            filterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int idx = filterContainer.indexOfChild(view);
                    // Clears every thumbnail's background before highlighting the tapped one, so
                    // only one ever looks selected.
                    for (int i = 0; i < filterContainer.getChildCount(); i++) {
                        filterContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                    selectedFrame = frame;
                    filterView.setBackgroundColor(0xFFFF2222);
                    // Analytics failures are caught so that a tracking error cannot stop the
                    // preview from being redrawn below.
                    try {
                        AnalyticsHelper.sendEvent("Share", "Quote frame selected", UiSettings.getInstance().getTextProcessor().process(selectedFrame.getName()));
                    } catch (Exception ex) {
                        Log.e("3SC", ex.getMessage(), ex);
                        // ignore failed track logging
                    }
                    refreshImage();
                }
            });

            filterContainer.addView(filterView);
        }
    }

    /**
     * @see ActivityCompat.OnRequestPermissionsResultCallback
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // An empty result array counts as a refusal, the same as an explicit denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Views.OnClick
    public void onShareClick(View v) {

        // Sharing goes ahead only after saveImage has succeeded, since that step also sets
        // photoUri.
        if (!saveImage()) {
            return;
        }

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_STREAM, photoUri);
        i.putExtra(Intent.EXTRA_TEXT, LocalisationHelper.localise("_SELFIE_SHARE_MESSAGE_DEFAULT"));
        // The MIME type is a wildcard, so any target that accepts a stream can appear in the
        // chooser.
        i.setType("*/*");
        startActivity(Intent.createChooser(i, LocalisationHelper.localise("_STORY_FRAMES_SHARE")));

        // Set after the chooser is opened. When this activity finishes, QuoteActivity sees
        // RESULT_OK and closes too.
        setResult(RESULT_OK);
    }

    private boolean saveImage() {
        // processedImage stays null until a frame is tapped, so saving with no frame chosen only
        // shows a toast.
        if (processedImage == null) {
            Toast.makeText(this, LocalisationHelper.localise("_STORY_FRAMES_NO_FRAME_ERROR"), Toast.LENGTH_SHORT).show();
            return false;
        }

        try {
            File pictureFilesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/100SAF/");
            // mkdir creates only the last path level. If the folder already exists it returns
            // false, and the save carries on regardless.
            pictureFilesDir.mkdir();

            // createTempFile puts a random part between "quote-" and ".jpg", so each share writes
            // a new file rather than overwriting the previous one.
            File path = File.createTempFile("quote-", ".jpg", pictureFilesDir);
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared under that authority, or getUriForFile throws.
            photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", path);

            // The write goes through the content resolver using the same URI that is later handed
            // to the share target.
            OutputStream fOut = getContentResolver().openOutputStream(photoUri);
            // Use the compress method on the Bitmap object to write image to the OutputStream
            processedImage.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

            fOut.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, LocalisationHelper.localise("_SELFIE_SAVE_ERROR"), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void refreshImage() {
        // The previous bitmap is recycled before a new one is made, so repeated frame taps don't
        // keep old 640x640 bitmaps alive.
        if (processedImage != null) {
            processedImage.recycle();
            processedImage = null;
        }

        // Every preview is a fresh 640 by 640 ARGB_4444 canvas that FrameHelper draws the chosen
        // frame and storyText onto.
        processedImage = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(processedImage);
        FrameHelper.apply(selectedFrame, storyText, canvas);

        // The same bitmap is both shown here and saved by saveImage, so the shared file matches
        // the preview.
        frameImage.setImageBitmap(processedImage);
    }
}
