/*
 * Replays a posted image response through the listener with immediate set to false, so the
 * listener sets the image rather than posting again.
 */
package com.daldeza.askmeprizes;

import com.android.volley.toolbox.ImageLoader;

class ImageResponseRunnable implements Runnable {
    final ImageLoadListener listener;
    final ImageLoader.ImageContainer response;

    ImageResponseRunnable(ImageLoadListener listener, ImageLoader.ImageContainer response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        this.listener.onResponse(this.response, false);
    }
}
