package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Sets texts as they are and loads images off the main thread.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {

    @Override
    public void bindText(TextView view, String text) {
        view.setText(text);
    }

    @Override
    public void bindImage(final ImageView view, final String url) {
        // The tag names the image the view waits for, so a view reused for another item drops
        // the image that arrives late for the old one.
        view.setTag(url);
        view.setImageResource(R.drawable.thumbnail_placeholder);
        if (url == null) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Log.w("DefaultItemBindingUtils", "Image not loaded: " + url, e);
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
