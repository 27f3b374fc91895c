/*
 * A single-line text view whose text scrolls as an endless marquee without real focus. It reports
 * itself as focused at all times and passes only focus gains to the superclass, so losing view or
 * window focus never stops the scrolling.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AIScanAutoScrollableTextView extends AppCompatTextView {


    public AIScanAutoScrollableTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        setEllipsize( TextUtils.TruncateAt.MARQUEE );

        // A repeat limit of -1 makes the marquee repeat forever. The marquee only runs on a
        // single-line view that reports focus, which isFocused below always provides.
        setMarqueeRepeatLimit(-1);

        setSingleLine();

        setHorizontallyScrolling(true);

    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect ) {

        if(focused)

            super.onFocusChanged(focused, direction, previouslyFocusedRect);

    }

    @Override
    public void onWindowFocusChanged(boolean focused) {

        if(focused)

            super.onWindowFocusChanged(focused);

    }

    @Override
    public boolean isFocused() {

        return true;

    }

}
