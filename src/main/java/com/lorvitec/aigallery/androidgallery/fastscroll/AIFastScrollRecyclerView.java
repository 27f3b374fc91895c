package com.lorvitec.aigallery.androidgallery.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Interpolator;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

/**
 * RecyclerView with a draggable fast-scroll thumb (FastScrollThumb) on its right edge. The thumb
 * shows while the list scrolls, fades out after it stops, and dragging it scrolls the list.
 */
public class AIFastScrollRecyclerView extends RecyclerView implements FastScrollThumb.FastScrollable {
    public FastScrollThumb fastScrollThumb;
    public final float[] alphaValue = new float[1];

    public AIFastScrollRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AIFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FastScrollThumb.ThumbDimensions dimensions = new FastScrollThumb.ThumbDimensions(this);
        Drawable thumb = ContextCompat.getDrawable(context, R.drawable.fastscroll_thumb);
        fastScrollThumb = new FastScrollThumb(this, dimensions.thumbWidthPx, dimensions.thumbWidthPx, thumb,
                true, ViewConfiguration.get(context));
    }

    @Override
    public RecyclerView getFastScrollableView() {
        return this;
    }

    public int getScrollRange() {
        return computeVerticalScrollRange();
    }

    public int getScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getScrollExtent() {
        return computeVerticalScrollExtent();
    }

    /**
     * Gives an event to the list itself, past the thumb.
     */
    public void passTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
    }

    /**
     * The thumb sees every event first and keeps the ones of a drag that started on it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (fastScrollThumb.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy != 0) {
            fastScrollThumb.scheduleDefaultFade();
        }
    }

    /**
     * Draws the thumb over the list while it is shown, fading it with the thumb's interpolator.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        FastScrollThumb.ScrollBarFader fader = fastScrollThumb.scrollFader;
        if (fader.fadeState == 0 || !fastScrollThumb.positionThumb(0, false)) {
            return;
        }
        int alpha = 255;
        if (fader.fadeState == 2) {
            if (fader.fadeInterpolator.timeToValues(alphaValue) == Interpolator.Result.FREEZE_END) {
                fader.fadeState = 0;
                return;
            }
            alpha = Math.round(alphaValue[0]);
            invalidate();
        }
        Drawable thumb = fastScrollThumb.thumbDrawable;
        thumb.setAlpha(alpha);
        thumb.setBounds(fastScrollThumb.thumbBounds);
        thumb.draw(canvas);
    }
}
