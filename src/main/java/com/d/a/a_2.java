package com.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that the user zooms with two fingers, from its own size up to four times it. */
public class a_2 extends ImageView {
    private final k zoom;
    private final ScaleGestureDetector detector;

    public a_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        zoom = new k(this, 0, 0, 1, getScaleType());
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                zoom.a = gesture.getFocusX();
                zoom.b = gesture.getFocusY();
                zoom.c = Math.max(1, Math.min(4, zoom.c * gesture.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(zoom.c, zoom.c, zoom.a, zoom.b);
        super.onDraw(canvas);
        canvas.restore();
    }
}
