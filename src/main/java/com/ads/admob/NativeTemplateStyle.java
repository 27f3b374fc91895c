package com.ads.admob;

import android.graphics.drawable.ColorDrawable;

/**
 * Styles for IS_TemplateView. Only the main background is applied; null keeps the template's
 * own colours.
 */
public class NativeTemplateStyle {
    public ColorDrawable mainBackgroundColor;
}
