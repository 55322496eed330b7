package com.daldeza.askmeprizes;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Zoomable image view that loads its image from a URL through a Volley ImageLoader. At most one
 * request is live at a time.
 */
public class TouchNetworkImageView extends com.d.a.ZoomableImageView {

    /** The URL of the network image to load */
    private String url;

    /**
     * Resource ID of the image shown while no network image is set.
     */
    int defaultImageResId;

    int errorImageResId;

    /**
     * Loader used to request the image.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * Current image request, if any.
     */
    private com.android.volley.toolbox.ImageLoader.ImageContainer currentRequest;

    public TouchNetworkImageView(Context context) {
        this(context, null);
    }

    public TouchNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the URL of the image that should be loaded into this view and starts loading it.
     *
     * NOTE: If applicable, {@link TouchNetworkImageView#setDefaultImageResId(int)} and
     * {@link TouchNetworkImageView#setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, com.android.volley.toolbox.ImageLoader imageLoader) {
        // Loading goes through loadImage, which returns early until the view has a size. onLayout
        // retries after that.
        this.url = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    @Override protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw so drawables that depend on state are updated.
        invalidate();
    }

    @Override protected void onDetachedFromWindow() {
        // Cancels the in-flight request and drops the bitmap, so a detached view holds no image. A
        // later layout pass loads it again.
        if (currentRequest != null) {
            currentRequest.cancelRequest();
            setImageBitmap(null);
            currentRequest = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout retries the load. loadImage returns at once when the same URL is already
        // requested, so repeat layouts start no new request.
        loadImage(true);
    }

    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        this.errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImage(boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();

        // Views that are wrap_content or match_parent in both dimensions may still report 0x0.
        // They are allowed to load anyway.
        boolean isFullyWrapContent = getLayoutParams() != null
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean isFullyMatchParent = getLayoutParams() != null
                && getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;

        // if the view's bounds aren't known yet, and this is neither a wrap-content/wrap-content
        // nor a match-parent/match-parent view, hold off on loading the image.
        if (width == 0 && height == 0 && !isFullyWrapContent && !isFullyMatchParent) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(url)) {
            if (currentRequest != null) {
                currentRequest.cancelRequest();
                currentRequest = null;
            }
            showDefaultImage();
            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        if (currentRequest != null && currentRequest.getRequestUrl() != null) {
            // The same URL is already requested, so keep that request instead of restarting it.
            if (currentRequest.getRequestUrl().equals(url)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                currentRequest.cancelRequest();
                showDefaultImage();
            }
        }

        // The returned container is kept so that a later URL change or a detach can cancel it.
        currentRequest = imageLoader.get(url, new ImageLoadListener(this, isInLayoutPass));
    }

    private void showDefaultImage() {
        // Zero means no default image was set, so the view is cleared instead.
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageBitmap(null);
        }
    }
}
