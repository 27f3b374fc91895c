/*
 * Inflates the layout, sets the result as the dialog builder's view and returns it; with a
 * non-null parent, that result is the parent itself.
 */
package com.ads.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static View inflate(Activity activity, int layoutId, ViewGroup parent, androidx.appcompat.app.AlertDialog.Builder builder) {
        View view = activity.getLayoutInflater().inflate(layoutId, parent);
        builder.setView(view);
        return view;
    }
}
