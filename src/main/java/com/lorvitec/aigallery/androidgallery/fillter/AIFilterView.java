/*
 * Image view that holds the filter state used for rendering: a FilterRenderer created in the
 * constructor, and the current filterIndex, which starts at 0 until FilterFragment sets it.
 */
package com.lorvitec.aigallery.androidgallery.fillter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.admob.FilterRenderer;

class AIFilterView extends androidx.appcompat.widget.AppCompatImageView {
    public static final int DEFAULT_INDEX = 0;

    public FilterRenderer renderer;
    public int filterIndex;

    public AIFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        renderer = new FilterRenderer(context, 1);
    }
}
