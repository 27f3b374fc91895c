/*
 * Wraps a ViewProvider cast to View, which throws unless it is one, with a dirty flag and a count.
 */
package com.ads.admob;

import android.view.View;

public final class  ViewWrapper {
    public final View view;
    public boolean dirty = false;
    public int count = 0;

    public ViewWrapper(ViewProvider provider) {
        this.view = (View) provider;
    }
}
