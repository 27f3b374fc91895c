/*
 * Positions a fast-scroll thumb rectangle and handles its touch input for a scrolling view.
 * positionThumb maps the host's scroll offset, extent and range onto a rectangle at the view's
 * right edge, and onTouchEvent turns drags that start inside that rectangle into scrolls of the
 * view. ScrollBarFader is posted through scheduleFade and sets alpha key frames on its
 * interpolator once the delay passes, while fadeState records its progress. Drags cannot start
 * while fadeState is 0, so scheduleFade must run first. The host must be an
 * AIFastScrollRecyclerView, because scroll metrics and touch forwarding are read through that
 * cast.
 */
package com.lorvitec.aigallery.androidgallery.fastscroll;

import android.content.Context;
import android.graphics.Interpolator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

public class FastScrollThumb {
    /**
     * Drawable states for the thumb: pressed while dragging, empty once released.
     */
    public static final int[] PRESSED_STATE_SET = new int[] {
            android.R.attr.state_pressed,
    };
    public static final int[] EMPTY_STATE_SET = new int[] {};

    /**
     * Converts dp sizes to pixels with the host view's display density; the touch and thumb widths
     * start at 20 dp and 32 dp.
     */
    public static class ThumbDimensions {
        public final FastScrollable host;
        public final float density;

        public int touchWidthPx;
        public int thumbWidthPx;

        public Drawable thumbDrawable;

        public ThumbDimensions(FastScrollable fastScrollable) {
            host = fastScrollable;
            density = host.getFastScrollableView().getContext().getResources().getDisplayMetrics().density;
            touchWidthPx = dpToPx(20);
            thumbWidthPx = dpToPx(32);
        }

        /**
         * Rounds half up: at density 2.625, 20 dp becomes 52.5 + 0.5 = 53 px, and 32 dp becomes 84
         * + 0.5, which truncates to 84 px.
         */
        public int dpToPx(float dp) {
            return (int) (dp * density + 0.5f);
        }
    }

    /** Starts the scroll bar fade-out once the scheduled start time is reached. */
    public static class ScrollBarFader implements Runnable {
        public static final float[] OPAQUE_ALPHA = new float[] {255F};
        public static final float[] TRANSPARENT_ALPHA = new float[] {0F};

        public View view;
        /**
         * One value per key frame and two key frames: opaque at the fade start, transparent once
         * the fade duration has passed.
         */
        public final Interpolator fadeInterpolator = new Interpolator(1, 2);

        public final int scrollDefaultDelay;
        public final int scrollBarFadeDuration;

        public float[] fadeAlphas;
        public long fadeStartTime;
        /**
         * 0 before any fade is scheduled, 1 once scheduleFade has posted this runnable, 2 after
         * run has set the key frames.
         */
        public int fadeState = 0;

        public ScrollBarFader(View view) {
            this.view = view;
            scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
            scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
        }

        @Override
        public void run() {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            // If the runnable fires early, it does nothing and is not reposted, so a later
            // scheduleFade call must post it again.
            if (currentTime >= fadeStartTime) {
                int fadeOutKey = (int) currentTime;
                fadeInterpolator.setKeyFrame(0, fadeOutKey, OPAQUE_ALPHA);
                fadeInterpolator.setKeyFrame(1, fadeOutKey + scrollBarFadeDuration, TRANSPARENT_ALPHA);
                fadeState = 2;
                view.invalidate();
            }
        }
    }

    public final View scrollableView;

    public Drawable thumbDrawable;
    public final FastScrollable host;

    public final Rect thumbBounds;
    public final ScrollBarFader scrollFader;
    public boolean dragging = false;
    public float lastTouchY;
    public boolean proportionalThumb;

    public int minThumbHeight;
    public final float density;

    public interface FastScrollable {
        View getFastScrollableView();
    }

    public FastScrollThumb(
            FastScrollable fastScrollable, int touchTargetWidth,
            int touchTargetHeight, Drawable thumbDrawable,
            boolean proportionalThumb, ViewConfiguration config
    ) {
        host = fastScrollable;
        scrollableView = host.getFastScrollableView();
        // Turns off the view's own vertical scroll bar so that it does not appear alongside this
        // thumb.
        scrollableView.setVerticalScrollBarEnabled(false);

        Context context = scrollableView.getContext();

        density = context.getResources().getDisplayMetrics().density;
        // Minimum thumb height of 32 dp, rounded the same way as dpToPx.
        minThumbHeight = (int) (density * 32 + 0.5f);
        thumbBounds = new Rect(
                10, 20,
                touchTargetWidth, touchTargetHeight
        );

        this.thumbDrawable = thumbDrawable;
        ViewConfiguration.get(context);
        scrollFader = new FastScrollThumb.ScrollBarFader(scrollableView);
        this.proportionalThumb = proportionalThumb;
    }

    /**
     * Always returns false. Nothing is scheduled while dragging, so the thumb cannot fade
     * mid-drag. Otherwise any pending fade is removed first, so at most one is queued. The first
     * schedule, made while fadeState is 0, waits at least 750 ms, so a 300 ms request becomes 750
     * ms.
     */
    public boolean scheduleFade(long delay) {
        View view = scrollableView;
        ViewCompat.postInvalidateOnAnimation(view);
        if (!dragging) {
            if (scrollFader.fadeState == 0) delay = Math.max(750L, delay);
            long when = AnimationUtils.currentAnimationTimeMillis() + delay;
            scrollFader.fadeStartTime = when;
            scrollFader.fadeState = 1;
            view.removeCallbacks(scrollFader);
            // The delay is recomputed from the clock, so the post still lands on fadeStartTime if
            // time passed after that field was set.
            view.postDelayed(scrollFader, when - AnimationUtils.currentAnimationTimeMillis());
        }
        return false;
    }

    public final boolean scheduleDefaultFade() {
        // Waits four times the platform's default scroll delay.
        scheduleFade(scrollFader.scrollDefaultDelay * 4);
        return false;
    }

    public final boolean scrollBy(int deltaY)
    {
        return positionThumb(deltaY, false);
    }

    /**
     * Recomputes thumbBounds from the host's scroll metrics. When delta is nonzero, it also
     * scrolls the view so the thumb moves by delta pixels. It returns false early when the range
     * is empty or fits within the extent.
     */
    public final boolean positionThumb(int delta, boolean invoked) {
        int trackHeight;
        int moveToY;
        int thumbHeight;
        FastScrollable host = this.host;
        int thumbWidth = thumbBounds.width();
        // Keeps the current thumb width but pins the rectangle to the view's right edge.
        this.thumbBounds.right = scrollableView.getWidth();
        thumbBounds.left = thumbBounds.right - thumbWidth;
        int itemCount = ((AIFastScrollRecyclerView) host).getScrollRange();
        if (itemCount <= 0) {
            return false;
        }
        int vOffset = ((AIFastScrollRecyclerView) host).getScrollOffset();
        int visibleItemCount = ((AIFastScrollRecyclerView) host).getScrollExtent();
        trackHeight = itemCount - visibleItemCount;
        if (trackHeight <= 0) {
            return false;
        }
        // Example: range 2000, extent 500 and offset 750 give trackHeight 1500, scrollPortion 0.5
        // and pageProportion 0.25. On an 800 px view, a proportional thumb is then 200 px tall,
        // with thumbSpace 600 and its top at 300.
        float scrollPortion = (float) vOffset * ((float) 1) / (float) trackHeight;
        float pageProportion = (float) visibleItemCount * ((float) 1) / (float) itemCount;
        int trackHeight2 = scrollableView.getHeight();
        if (proportionalThumb) {
            // Proportional thumbs are never shorter than minThumbHeight; non-proportional ones are
            // always exactly that height.
            thumbHeight = Math.round(pageProportion * (float) trackHeight2);
            thumbHeight = Math.max(this.minThumbHeight, thumbHeight);
        }
        else thumbHeight = this.minThumbHeight;
        // The height is set before offsetTo, which moves the top to moveToY while keeping this
        // height.
        thumbBounds.bottom = thumbBounds.top + thumbHeight;
        int thumbSpace = trackHeight2 - thumbHeight;
        moveToY = Math.round(scrollPortion * (float) thumbSpace);
        this.thumbBounds.offsetTo(thumbBounds.left, moveToY);
        // Continuing the example, delta 60 moves the top to 360, a portion of 0.6 and a target
        // offset of 900, so the view scrolls by 150. Clamping to the range 0 to thumbSpace keeps
        // the target inside the scroll range.
        if (delta != 0) {
            moveToY += delta;
            if (moveToY > thumbSpace) moveToY = thumbSpace;
            if (moveToY < 0) moveToY = 0;
            float scrollPortion2 = (float) moveToY * ((float) 1) / (float) thumbSpace;
            int oldOffset = Math.round((float) trackHeight * scrollPortion2) - vOffset;
            // List views scroll with smoothScrollBy at duration 0; all other views use
            // View.scrollBy.
            if (scrollableView instanceof AbsListView) {
                ((AbsListView) scrollableView).smoothScrollBy(oldOffset,0);
            }
            else {
                scrollableView.scrollBy(0,oldOffset);
            }
        }
        return true;
    }


    /**
     * Returns true, consuming the event, only while a drag is active.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float touchY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Touches are ignored until a fade has been scheduled at least once.
                if (scrollFader.fadeState == 0) {
                    dragging = false;
                    return false;
                }
                if (!dragging) {
                    // Refreshes thumbBounds before the hit test, since the view may have scrolled
                    // after the thumb was last positioned; the bounds checks below include the
                    // edges.
                    scrollBy(0);
                    float x = event.getX();
                    if (touchY >= (float) thumbBounds.top &&
                            touchY <= (float) thumbBounds.bottom &&
                            x >= (float) thumbBounds.left &&
                            x <= (float) thumbBounds.right) {
                        dragging = true;
                        lastTouchY = touchY;
                        // Hand the down event to the list, then cancel it so the list stops tracking
                        ((AIFastScrollRecyclerView) host).passTouchEvent(event);
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(3);
                        ((AIFastScrollRecyclerView) host).passTouchEvent(cancel);
                        cancel.recycle();
                        thumbDrawable.setState(PRESSED_STATE_SET);
                        scrollableView.invalidate();
                        positionThumb(0, true);
                        // Removes the pending fade so the thumb stays visible during the drag.
                        scrollableView.removeCallbacks(scrollFader);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    // lastTouchY advances only when the rounded step is nonzero, so slow sub-pixel
                    // moves add up until they reach a whole pixel.
                    int dy = Math.round(touchY - lastTouchY);
                    if (dy != 0) {
                        scrollBy(dy);
                        lastTouchY = touchY;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    thumbDrawable.setState(EMPTY_STATE_SET);
                    scrollableView.invalidate();
                    dragging = false;
                    // After release, the thumb starts fading 1.5 seconds later.
                    scheduleFade(1500L);
                }
                break;
            }
        }
        if (dragging) {
            scrollableView.invalidate();
            // Keeps parent views from intercepting the rest of the gesture.
            scrollableView.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

}
