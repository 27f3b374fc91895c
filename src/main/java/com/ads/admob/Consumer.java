/*
 * Callback that takes one value and returns nothing.
 */
package com.ads.admob;

import android.annotation.SuppressLint;

public interface Consumer<O> {
    void accept(@SuppressLint("UnknownNullness") O o);
}
