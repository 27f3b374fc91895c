/*
 * Bare View subclass adding nothing beyond its single-context constructor.
 */
package com.ads.admob;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
    public PlaceholderView(Context context) {
        super(context);
    }
}
