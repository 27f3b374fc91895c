/*
 * Lets an InsetsHost recompute the top system window inset before the view applies its insets,
 * keeping the other three sides as they were.
 */
package com.ads.admob;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsListener implements OnApplyWindowInsetsListener {
  public final InsetsHost insetsHandler;

  public WindowInsetsListener(InsetsHost handler) {
    this.insetsHandler = handler;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    int currentTop = insets.getSystemWindowInsetTop();
    int adjustedTop = insetsHandler.computeTopInset(insets, null);
    // Insets are rebuilt only when the host's value differs, e.g. a top of 63 adjusted to 0 gives
    // insets with top 0; when the values are equal, the original object passes through.
    if (currentTop != adjustedTop) {
      // Rebuild the insets with the adjusted top value, keeping the other sides
      insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), adjustedTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
    // Hands the possibly replaced insets to the view's default handling and returns its result.
    return ViewCompat.onApplyWindowInsets(v, insets);
  }
}
