/*
 * Image view that measures normally, then replaces its measured size with the width spec on both
 * axes, so it lays out square at its width.
 */
package com.lorvitec.aigallery.androidgallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AISquareImageView extends AppCompatImageView {
    public AISquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super receives w as both width and height, so size-change handling sees a square.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
