/* Stand-in for the status-guard update of AppCompat's AppCompatDelegateImpl (package-private
 * there), which the tree's WindowInsetsListener asks for the top inset to apply. */
package com.ads.admob;

import android.graphics.Rect;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsHost {
    /** Returns the top inset to keep; rectInsets is used instead of insets when insets is null. */
    int computeTopInset(WindowInsetsCompat insets, Rect rectInsets);
}
