/*
 * Attaches an index-based click listener to a language row and looks up a related view.
 */
package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AllLanguageSelectActivity;

public final class LanguageSelectViews {

    public static View bindClickAndFind(AllLanguageSelectActivity activity, int index, View root, int resId) {
        root.setOnClickListener(new IndexClickListener(activity, index));
        // The lookup searches the whole activity layout, not only the root view.
        return activity.findViewById(resId);
    }
}
