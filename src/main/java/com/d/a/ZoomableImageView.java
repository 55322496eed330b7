/*
 * Lets the user pinch-zoom the image. A ScaleGestureDetector receives every touch event, and its
 * listener updates the shared ZoomState and calls invalidate. onDraw then scales the canvas about
 * the latest pinch focus before ImageView draws the image.
 */
package com.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that the user zooms with two fingers, from its own size up to four times it. */
public class ZoomableImageView extends ImageView {
    private final ZoomState state;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts at zoom 1 with the pivot at the origin, so the first draw looks like a plain
        // ImageView.
        state = new ZoomState(this, 0, 0, 1, getScaleType());
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                state.focusX = gesture.getFocusX();
                state.focusY = gesture.getFocusY();
                // The zoom compounds across scale events and is clamped to the range 1 to 4. For
                // example, zoom 3 with a scale factor of 1.5 gives 4.5, which is kept at 4.
                state.zoom = Math.max(1, Math.min(4, state.zoom * gesture.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so ImageView's own click and long-click handling
        // does not run.
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the scale on this draw only, so each frame starts from an unscaled
        // canvas.
        canvas.save();
        canvas.scale(state.zoom, state.zoom, state.focusX, state.focusY);
        super.onDraw(canvas);
        canvas.restore();
    }
}
