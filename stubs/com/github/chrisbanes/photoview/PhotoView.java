/* Stand-in for PhotoView (com.github.chrisbanes.photoview, not served here): an ImageView where a
 * single tap runs the click listener and, while zoomable, a double tap toggles 1x / 2x zoom. */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float ZOOMED_SCALE = 2f;

    private final GestureDetector gestureDetector;
    private boolean zoomable = true;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) {
                    return false;
                }
                setScale(getScaleX() > 1f ? 1f : ZOOMED_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Turns zooming on or off; turning it off also goes back to 1x. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(1f, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, which raises the click on a confirmed tap.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void setScale(float scale, float focusX, float focusY) {
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(scale);
        setScaleY(scale);
    }
}
