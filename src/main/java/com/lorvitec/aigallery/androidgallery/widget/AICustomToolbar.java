/*
 * Toolbar that shows its title in its own TextView. The view is added as a child in the
 * constructor and styled from the titleTextAppearance attribute, then re-centred horizontally
 * after each layout. setTitle writes only to this view, not to the toolbar's built-in title.
 */
package com.lorvitec.aigallery.androidgallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvitec.aigallery.R;

public class  AICustomToolbar extends Toolbar {

    public TextView titleView;

    public AICustomToolbar(Context context, AttributeSet attributeSet) {
        super (context, attributeSet, R.attr.toolbarStyle);

        // The superclass constructor may already have called the overridden setTitle, for example
        // for a title attribute, which creates the view. This check keeps that instance.
        if (titleView == null) {
            titleView = new TextView(getContext());
        }

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet,
                new int[] { R.attr.titleTextAppearance },
                R.attr.toolbarStyle,
                0);

        try {
            final int titleTextAppearance = a.getResourceId(0, 0);
            // A resource id of 0 means the attribute is unset, so the default text appearance is
            // kept.
            if (titleTextAppearance > 0) {
                titleView.setTextAppearance(context, titleTextAppearance);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(titleView, lp);

        } finally {
            // recycle runs in finally, so the TypedArray is returned even if styling or addView
            // throws.
            a.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The integer division happens before the float conversion, so an odd difference loses its
        // half pixel: width 101 minus 40 gives 30, not 30.5.
        float centerX = (this.getWidth() - titleView.getWidth()) / 2;
        titleView.setX(centerX);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
        }
        titleView.setText(title);
    }

}
