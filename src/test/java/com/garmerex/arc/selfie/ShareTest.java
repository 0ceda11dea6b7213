/*
 * Covers the two share flows, the quote and the selfie, by starting their activities, filling in
 * inputs and clicking through to the share chooser. Each flow hands an intent from one step to the
 * next: the framing intent from the quote screen, and the picked photo returned as a result to the
 * selfie screen. Each then picks one of two frames. At the end it checks that the chooser wraps an
 * ACTION_SEND whose stream URI opens through the content resolver and has content.
 */
package com.garmerex.arc.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.AppTest;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.selfie.activity.QuoteActivity;
import com.garmerex.arc.selfie.activity.QuoteShareActivity;
import com.garmerex.arc.selfie.activity.SelfieActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** A story quote and a selfie, framed, saved and shared. */
public class ShareTest extends AppTest
{
	@Test
	public void aQuoteCountsDownNeedsTheDisclaimerAndIsSharedOnAFrame() throws Exception
	{
		QuoteActivity quote = start(QuoteActivity.class);
		TextView counter = quote.findViewById(R.id.counter);
		// The limit is 150: the 29-character quote leaves 121, and 155 characters show 0 rather
		// than a negative count.
		assertEquals("150 characters left", counter.getText().toString());
		((EditText)quote.findViewById(R.id.quote)).setText("x".repeat(155));
		assertEquals("0 characters left", counter.getText().toString());
		((EditText)quote.findViewById(R.id.quote)).setText("We were there for each other.");
		assertEquals("121 characters left", counter.getText().toString());

		quote.findViewById(R.id.next).performClick();
		// Next is pressed first without the disclaimer ticked, leaving an error on the checkbox;
		// only after ticking it does Next start the framing step for a result.
		assertNotNull(((CheckBox)quote.findViewById(R.id.agree)).getError());
		((CheckBox)quote.findViewById(R.id.agree)).setChecked(true);
		quote.findViewById(R.id.next).performClick();
		Intent framing = shadowOf(quote).getNextStartedActivityForResult().intent;

		// Saving the framed image needs write permission and an external storage directory that
		// contains DCIM.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// On a device DCIM lies in the external storage directory; Robolectric keeps them apart.
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
		QuoteShareActivity share = start(QuoteShareActivity.class, framing);
		ViewGroup frames = share.findViewById(R.id.filter_inner_container);
		assertEquals(2, frames.getChildCount());
		// Clearing the recorded starts makes the null check below refer only to the share click
		// made without a frame.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		share.findViewById(R.id.share).performClick();
		assertEquals("Choose a frame first", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		frames.getChildAt(0).performClick();
		share.findViewById(R.id.share).performClick();

		Intent chooser = nextStarted();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(readable(send.getParcelableExtra(Intent.EXTRA_STREAM)) > 0);
		// Sharing also sets RESULT_OK on the framing activity.
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
	}

	@Test
	public void aSelfieIsFramedSavedAndShared() throws Exception
	{
		SelfieActivity selfie = start(SelfieActivity.class);
		// The selfie screen starts a chooser at once, and its first initial intent is the camera
		// capture.
		Intent chooser = shadowOf(selfie).getNextStartedActivityForResult().intent;
		Intent camera = ((Intent[])chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// A small 40 by 30 JPEG in the cache directory serves as the picked photo, returned as the
		// chooser result's data URI.
		File photo = new File(app().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(selfie).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ViewGroup frames = selfie.findViewById(R.id.filter_inner_container);
		assertEquals(2, frames.getChildCount());
		frames.getChildAt(1).performClick();
		// Robolectric's canvas draws nothing, so the frame drawn over the photo is read from its
		// preview: an opaque border around a clear middle, where the photo shows.
		Bitmap frame = ((BitmapDrawable)((ImageView)frames.getChildAt(1).findViewById(R.id.preview)).getDrawable()).getBitmap();
		assertEquals(255, Color.alpha(frame.getPixel(0, 0)));
		assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
		selfie.findViewById(R.id.share_button).performClick();

		Intent send = ((Intent)nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
		// The selfie goes out typed as a JPEG, with a stream that must be readable and non-empty.
		assertEquals("image/jpeg", send.getType());
		assertTrue(readable(send.getParcelableExtra(Intent.EXTRA_STREAM)) > 0);
	}

	private static long readable(Uri uri) throws Exception
	{
		try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri))
		{
			return in.readAllBytes().length;
		}
	}
}
