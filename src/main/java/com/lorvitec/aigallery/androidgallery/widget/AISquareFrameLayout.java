/*
 * FrameLayout that passes its width spec for both axes when measuring, making it square at its
 * width.
 */
package com.lorvitec.aigallery.androidgallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AISquareFrameLayout extends FrameLayout {
    public AISquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super receives w for both dimensions, so the height it sees matches the width.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
