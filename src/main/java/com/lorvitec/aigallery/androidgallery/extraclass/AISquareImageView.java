/*
 * Keeps the image view square by measuring normally, then forcing the height to equal the measured
 * width.
 */
package com.lorvitec.aigallery.androidgallery.extraclass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AISquareImageView extends AppCompatImageView {
    public AISquareImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        // Width wins: a measured width of 300 px gives a 300x300 view, whatever height spec
        // arrived.
        final int height = width;
        setMeasuredDimension(width, height);
    }
}
