/*
 * Gets a photo from the camera or gallery and crops it to a square. It draws the chosen frame from
 * FramesManager over the crop and shares the result as a JPEG through a FileProvider URI. The
 * photo, selectedFrame and processedImage fields are shared state: a new photo or a frame tap both
 * go through refreshImage. Sharing needs both a processed image and a selected frame.
 */
package com.garmerex.arc.selfie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.EdgeToEdgeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes or picks a photo, draws a selfie frame over it and shares the result as a JPEG, as
 * QuoteShareActivity does for stories.
 */
@Views.Injectable
public class SelfieActivity extends AppCompatActivity
{
	public static final int REQUEST_PHOTO = 1;
	/**
	 * The framed image is always SIZE by SIZE pixels, whatever the photo's size.
	 */
	private static final int SIZE = 1080;

	private ImageView selfieImage;
	private ViewGroup filterContainer;
	/**
	 * Where the camera writes its photo; also the fallback source when the result carries no data
	 * URI.
	 */
	private Uri cameraUri;
	private Bitmap photo;
	private Bitmap processedImage;
	private Frame selectedFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfie_view);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		setTitle(LocalisationHelper.localise("_SELFIE_NAVIGATION_TITLE"));
		EdgeToEdgeUtils.addStatusBarPadding(findViewById(R.id.toolbar));
		AnalyticsHelper.sendPage("Selfie");

		selfieImage = findViewById(R.id.selfie_image);
		filterContainer = findViewById(R.id.filter_inner_container);

		Views.inject(this);
		LocalisationHelper.localise(this);

		setupFilterFrames();

		// The chooser opens only on a fresh start, not when the activity is recreated.
		if (savedInstanceState == null)
		{
			choosePhoto();
		}
	}

	/** The camera, or a photo from the gallery. */
	private void choosePhoto()
	{
		try
		{
			File file = File.createTempFile("camera-", ".jpg", getCacheDir());
			// The temp file in the cache is exposed under the package name plus ".provider"; if
			// creation fails, cameraUri stays null and only the gallery pick is offered.
			cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
		}
		catch (IOException e)
		{
			cameraUri = null;
		}

		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		Intent chooser = Intent.createChooser(pick, LocalisationHelper.localise("_SELFIE_NAVIGATION_TITLE"));
		if (cameraUri != null)
		{
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
				.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			// The camera appears as an extra choice beside the gallery apps in one chooser.
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
		}
		startActivityForResult(chooser, REQUEST_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PHOTO) return;

		// A gallery pick returns its URI in data; the camera writes to cameraUri and may return no
		// data, so cameraUri is the fallback.
		Uri source = data != null && data.getData() != null ? data.getData() : cameraUri;
		// A cancelled result, or a stream that cannot be decoded, yields null here.
		Bitmap loaded = resultCode == RESULT_OK && source != null ? load(source) : null;
		if (loaded == null)
		{
			// Without a photo there is nothing to frame.
			if (photo == null) finish();
			// If a retake is cancelled, the earlier photo stays and the screen stays open.
			return;
		}

		photo = loaded;
		refreshImage();
	}

	private Bitmap load(Uri uri)
	{
		try (InputStream in = getContentResolver().openInputStream(uri))
		{
			// decodeStream returns null for data it cannot decode, which the caller treats like no
			// photo.
			return in == null ? null : BitmapFactory.decodeStream(in);
		}
		catch (IOException | SecurityException e)
		{
			return null;
		}
	}

	private void setupFilterFrames()
	{
		for (final Frame frame : FramesManager.getInstance().getSelfieFrames())
		{
			// Inflated without attaching, then added to the container explicitly below.
			final View filterView = LayoutInflater.from(this).inflate(R.layout.filter_stub, filterContainer, false);
			if (!TextUtils.isEmpty(frame.getSrc()))
			{
				UiSettings.getInstance().getImageLoader().displayImage(frame.getSrc(), (ImageView)filterView.findViewById(R.id.preview));
			}
			filterView.setOnClickListener(view -> {
				// Every tile's highlight is cleared before the tapped one is marked, so at most
				// one tile is highlighted.
				for (int i = 0; i < filterContainer.getChildCount(); i++)
				{
					filterContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
				}
				selectedFrame = frame;
				filterView.setBackgroundColor(0xFFFF2222);
				AnalyticsHelper.sendEvent("Share", "Selfie frame selected", UiSettings.getInstance().getTextProcessor().process(frame.getName()));
				refreshImage();
			});
			filterContainer.addView(filterView);
		}
	}

	/** The photo, cropped square, with the selected frame drawn over it. */
	private void refreshImage()
	{
		if (photo == null) return;

		// A new bitmap is made on each refresh, so switching frames never draws over the previous
		// frame.
		processedImage = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(processedImage);
		int side = Math.min(photo.getWidth(), photo.getHeight());
		// Takes the centered square: a 4000x3000 photo gives side 3000, left 500 and top 0, then
		// scales that square to 1080x1080.
		int left = (photo.getWidth() - side) / 2, top = (photo.getHeight() - side) / 2;
		canvas.drawBitmap(photo, new Rect(left, top, left + side, top + side), new Rect(0, 0, SIZE, SIZE), null);
		if (selectedFrame != null)
		{
			FrameHelper.apply(selectedFrame, canvas);
		}
		selfieImage.setImageBitmap(processedImage);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_selfie, menu);
		LocalisationHelper.localise(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.action_share)
		{
			// The menu reuses the share handler, which ignores its view argument, so null is
			// passed.
			onShareButtonClick(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Views.inject binds this to the view with id retake.
	 */
	@Views.OnClick
	public void onRetakeClick(View v)
	{
		choosePhoto();
	}

	/**
	 * Views.inject binds this to the view with id share_button.
	 */
	@Views.OnClick
	public void onShareButtonClick(View v)
	{
		Uri saved = saveImage();
		if (saved == null) return;

		Intent i = new Intent(Intent.ACTION_SEND)
			.putExtra(Intent.EXTRA_STREAM, saved)
			.putExtra(Intent.EXTRA_TEXT, LocalisationHelper.localise("_SELFIE_SHARE_MESSAGE_DEFAULT"))
			.setType("image/jpeg")
			.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(i, LocalisationHelper.localise("_STORY_FRAMES_SHARE")));
	}

	/** Saves the framed photo as a JPEG; its shareable URI, or null when there is none. */
	private Uri saveImage()
	{
		// A photo without a chosen frame is refused as well, with the no-frame message.
		if (processedImage == null || selectedFrame == null)
		{
			Toast.makeText(this, LocalisationHelper.localise("_STORY_FRAMES_NO_FRAME_ERROR"), Toast.LENGTH_SHORT).show();
			return null;
		}

		try
		{
			File path = File.createTempFile("selfie-", ".jpg", getCacheDir());
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", path);
			// The JPEG is written through the content resolver to the provider URI, at quality 90,
			// and the same URI is returned for sharing.
			try (OutputStream out = getContentResolver().openOutputStream(uri))
			{
				processedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			return uri;
		}
		catch (IOException | IllegalArgumentException e)
		{
			Toast.makeText(this, LocalisationHelper.localise("_SELFIE_SAVE_ERROR"), Toast.LENGTH_SHORT).show();
			return null;
		}
	}
}
