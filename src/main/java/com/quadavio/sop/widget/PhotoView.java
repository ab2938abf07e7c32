/*
 * Shows an image through its own matrix, driven by two gesture detectors. Every touch goes to the
 * scale detector first and then to the gesture detector. Both change the picture through zoomBy,
 * which multiplies the shared scale and either scales the matrix about the touch point or, at 1x
 * or below, resets it with fit. fit centres the image in the view and runs whenever the drawable
 * or the view size changes, so any zoom is lost then.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for viewing a photo: the picture fits the view; a double tap zooms it to 2x and back,
 * two fingers zoom up to 4x, and a zoomed picture is dragged around. A long press stays a long
 * click.
 */
public class PhotoView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the image matrix, which the zoom and drag edit.
        setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed for the detector to report the scrolls,
                // taps and double taps that follow.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at 1x the factor is 2 / 1 = 2; at 2.5x it is 1 / 2.5 = 0.4, which
                // brings the scale to 1 and calls fit.
                zoomBy((scale > 1f ? 1f : 2f) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // The detector gives the distance moved since the last event, so the picture
                    // moves the opposite way to follow the finger.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3.5x a pinch factor of 1.5 asks for 5.25, clamped to 4, so zoomBy
                // gets 4 / 3.5.
                float target = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float x, float y) {
        scale *= factor;
        // Pinching down to 1 lands here and resets the matrix, dropping any drag.
        if (scale <= 1f) {
            fit();
        } else {
            matrix.postScale(factor, factor, x, y);
            setImageMatrix(matrix);
        }
    }

    private void fit() {
        Drawable d = getDrawable();
        scale = 1f;
        matrix.reset();
        // Before layout the width is 0, so the matrix stays the identity until onSizeChanged calls
        // fit again.
        if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zoomed picture keeps the drag for itself instead of letting a pager turn the page.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // The scale detector always sees the event; the gesture detector's answer decides whether
        // the view keeps the touch stream.
        scaler.onTouchEvent(event);
        return gestures.onTouchEvent(event);
    }
}
