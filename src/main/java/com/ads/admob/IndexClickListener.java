package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AllLanguageSelectActivity;

/**
 * Click listener of one language row; index is the row's place in the order the rows are wired
 * up. The activity's onClick picks the language from the clicked view's id.
 */
public class IndexClickListener implements View.OnClickListener {
    public final AllLanguageSelectActivity activity;
    public final int index;

    public IndexClickListener(AllLanguageSelectActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.onClick(view);
    }
}
