/* Stand-in for AVLoadingIndicatorView (com.wang.avi, not served here): a plain View usable from
 * XML; show() and hide() toggle its visibility. */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the indicator. */
    public void hide() {
        setVisibility(GONE);
    }

    /** Shows the indicator. */
    public void show() {
        setVisibility(VISIBLE);
    }
}
