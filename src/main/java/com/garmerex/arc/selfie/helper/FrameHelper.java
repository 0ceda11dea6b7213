/*
 * Draws a frame image over a whole Canvas, optionally with a block of centred text on top. Both
 * apply methods load the frame's src URI through the UI file factory and decode it to a bitmap.
 * They stretch it to the canvas bounds and recycle it afterwards. The text variant then wraps the
 * text in a StaticLayout and draws it in the canvas centre. Any exception is printed and
 * swallowed, leaving whatever was drawn so far.
 */
package com.garmerex.arc.selfie.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.garmerex.arc.selfie.model.Frame;
import com.garmerex.storm.UiSettings;

import java.io.InputStream;

public class FrameHelper
{
    public static void apply(Frame frame, Canvas canvas)
    {
        try
        {
            // A null stream skips all drawing and leaves the canvas untouched.
            InputStream is = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(frame.getSrc()));

            if (is != null)
            {
                // Decode resource as bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // If the stream cannot be decoded, the bitmap is null, so the getWidth call below
                // throws and the catch block ends the method without drawing.
                is.close();

                // Apply the resource
                canvas.drawBitmap
                (
                    bitmap,
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                    new Paint()
                );

                // Cleanup resource
                bitmap.recycle();
            }
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    public static void apply(Frame frame, String text, Canvas canvas)
    {
        try
        {
            InputStream is = UiSettings.getInstance().getFileFactory().loadFromUri(Uri.parse(frame.getSrc()));

            if (is != null)
            {
                // Decode resource as bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();

                // Apply the resource
                canvas.drawBitmap
                (
                    bitmap,
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                    new Paint()
                );

                // Setup paint
                TextPaint paint = new TextPaint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(50);
                paint.setFakeBoldText(true);
                paint.setAntiAlias(true);
                paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);

                // Setup text padding
                int padding = 8;
                // The layout gets this same width, so the x translation below works out to
                // (canvasWidth - width) / 2 = padding. For example, a 1080 px canvas gives width
                // 1064 and an 8 px left offset.
                int width = canvas.getWidth() - padding * 2;

                // Save to canvas
                canvas.save();

                // Render the text layout so we can get it's height
                StaticLayout layout = new StaticLayout(text, paint, canvas.getWidth() - padding * 2, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
                // The wrapped height is needed to centre the text vertically. For example, a 1920
                // px canvas and a 150 px layout translate by (1920 - 150) / 2 = 885.
                int height = layout.getHeight();

                // Apply textPosition with padding offsets
                canvas.translate((canvas.getWidth() - width) / 2, (canvas.getHeight() - height) / 2);

                // Render the layout with the text
                layout.draw(canvas);

                // Restore to default
                canvas.restore();

                // Cleanup resource
                bitmap.recycle();
            }
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    private static float getTextHeight(String text, Paint paint)
    {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        return bounds.height();
    }
}
