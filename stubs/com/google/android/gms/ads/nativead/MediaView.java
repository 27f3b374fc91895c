/* Stand-in for Google Mobile Ads' MediaView (not served here): an empty FrameLayout that can be
 * placed in a layout where a native ad's media would go. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
