/*
 * Provides an in-memory bitmap cache for Volley's ImageLoader, keyed by URL. Entry sizes are
 * counted in bytes, so the capacity given to the constructor is a byte count, and
 * calculateCacheSize supplies one based on the screen.
 */
package com.daldeza.askmeprizes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    public static int calculateCacheSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // 4 bytes per pixel
        int screenBytes = screenWidth * screenHeight * 4;
        // Room for three full-screen bitmaps, e.g. 1080x1920 gives 8,294,400 bytes per screen and
        // 24,883,200 in total.
        return screenBytes * 3;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        // Bytes held by the bitmap's pixels, so eviction follows the byte budget rather than the
        // entry count.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
