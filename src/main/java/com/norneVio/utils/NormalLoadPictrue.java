/*
 * Downloads a picture from a URL on a new background thread, decodes it with BitmapFactory, and
 * hands the outcome to a PicLoadListener on the main looper. Each getPicture call ends in exactly
 * one callback: onLoaded with the bitmap, or onFail.
 */
package com.norneVio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.selnoVio.VigameLog;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture off the main thread and hands the decoded Bitmap back on the main thread.
 */
public class NormalLoadPictrue {
    private static final String TAG = "NormalLoadPictrue";

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    public NormalLoadPictrue() {
    }

    public NormalLoadPictrue(Context context) {
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        // The Handler is bound to the main looper, so the listener always runs on the main thread,
        // whatever thread called getPicture.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A bad URL or a network error is logged and leaves bitmap null. BitmapFactory
                // also returns null for bytes it cannot decode, so both cases end in onFail.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    VigameLog.e(TAG, "getPicture failed: " + url + " " + e);
                }
                // An effectively final copy is needed so that the posted anonymous Runnable can
                // capture the result.
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
