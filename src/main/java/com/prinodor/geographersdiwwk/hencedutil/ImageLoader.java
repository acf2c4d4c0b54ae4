/*
 * Shows URL images in ImageViews, keyed by URL in a shared cache of up to 32 decoded bitmaps. A
 * cached URL is shown at once. A miss is downloaded and decoded on a two-thread pool, then posted
 * back to the main thread. The view's tag records the latest URL asked for, so late results for
 * older URLs are dropped.
 */
package com.prinodor.geographersdiwwk.hencedutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a server image into a view off the main thread; the latest URL asked for a view wins.
 */
public class ImageLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(Context context, String url, ImageView view) {
        if (url == null || url.isEmpty() || view == null) return;
        // The tag is set before the cache check, so a download still running for an earlier URL
        // finds a different tag and does not overwrite the newer image.
        view.setTag(url);
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(() -> {
            // Network and decode failures land in the empty catch, which leaves the view unchanged
            // and caches nothing.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that does not decode returns without caching, and the view keeps
                // whatever it showed.
                if (bitmap == null) return;
                CACHE.put(url, bitmap);
                MAIN.post(() -> {
                    // Runs on the main thread, where views may be touched, and the tag check drops
                    // a result for a URL the view no longer wants.
                    if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
                });
            } catch (Throwable ignored) {
            }
        });
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }
}
