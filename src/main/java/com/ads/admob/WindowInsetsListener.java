package com.ads.admob;

import android.view.View;

/**
 * Rewrites only the top inset, as computed by the handler, before dispatching the insets to the
 * view.
 */
public class WindowInsetsListener implements InsetsApplyListener {
  public final InsetsHost insetsHandler;

  public WindowInsetsListener(InsetsHost handler) {
    this.insetsHandler = handler;
  }

  @Override
  public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
    int currentTop = insets.getTop();
    int adjustedTop = insetsHandler.computeTopInset(insets, null);
    // Unchanged insets are dispatched as received, with no copy made.
    if (currentTop != adjustedTop) {
      // Rebuild the insets with the adjusted top value, keeping the other sides
      insets = insets.replace(insets.getLeft(), adjustedTop, insets.getRight(), insets.getBottom());
    }
    return ViewInsetsHelper.dispatch(v, insets);
  }
}
