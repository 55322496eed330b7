/*
 * Volley ImageLoader callback that fills a TouchNetworkImageView. It sets the bitmap when one
 * arrives, and otherwise the view's default or error resource when that id is nonzero.
 */
package com.daldeza.askmeprizes;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {
    final boolean animate;
    final TouchNetworkImageView view;

    ImageLoadListener(TouchNetworkImageView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.view.errorImageResId != 0) {
            this.view.setImageResource(this.view.errorImageResId);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
        // An immediate response with animate set is deferred by posting ImageResponseRunnable.
        // That runnable calls back with immediate false, so the second pass sets the image
        // directly.
        if (!immediate || !this.animate) {
            if (response.getBitmap() != null) {
                this.view.setImageBitmap(response.getBitmap());
            } else if (this.view.defaultImageResId != 0) {
                this.view.setImageResource(this.view.defaultImageResId);
            }
        } else {
            this.view.post(new ImageResponseRunnable(this, response));
        }
    }
}
