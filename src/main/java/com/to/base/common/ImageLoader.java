/*
 * Fetches an image by URL and decodes it on a pooled background thread, then posts the result to
 * the main thread. There the bitmap is set on the ImageView and the optional callback is told the
 * outcome. Loads are independent and cannot be cancelled, so results arrive in completion order.
 */
package com.to.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its url off the main thread, then sets it and calls back on the main thread.
 */
public class ImageLoader {

    /**
     * A cached pool creates threads as needed, so many loads can download at the same time.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(Bitmap bmp);

        void onFailed();
    }

    public void load(ImageView imageView, String url) {
        load(imageView, url, null);
    }

    public void load(final ImageView imageView, final String url, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Bad URLs, network errors and read errors are caught and logged. An undecodable
                // body leaves the bitmap null, which counts as failure too.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    TLog.e("ToSdk", "ImageLoader", url, e);
                }
                final Bitmap bmp = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the ImageView keeps its current image; only the callback, if
                        // any, hears about it.
                        if (bmp != null) {
                            imageView.setImageBitmap(bmp);
                            if (callback != null) {
                                callback.onSuccess(bmp);
                            }
                        } else if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }
}
