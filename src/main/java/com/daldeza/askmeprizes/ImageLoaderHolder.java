/*
 * Builds one Volley ImageLoader backed by the application's shared request queue and a
 * BitmapLruCache sized for the current screen.
 */
package com.daldeza.askmeprizes;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class ImageLoaderHolder {
    public final ImageLoader imageLoader;
    ImageLoaderHolder(Context context) {
        // The cast requires the application object to be an AskMeApplication, otherwise a
        // ClassCastException is thrown here.
        RequestQueue requestQueue = ((AskMeApplication) context.getApplicationContext()).getRequestQueue();
        BitmapLruCache bitmapCache = new BitmapLruCache(BitmapLruCache.calculateCacheSize(context));
        this.imageLoader = new ImageLoader(requestQueue, bitmapCache);
    }
}
