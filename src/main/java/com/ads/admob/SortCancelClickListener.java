package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * "Cancel" of the album sort dialog: shrinks the dialog away without saving.
 */
public class SortCancelClickListener implements View.OnClickListener {
    public final AITabActivity activity;

    public SortCancelClickListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AITabActivity.shrinkView(activity, activity.sortDialogView);
    }
}
