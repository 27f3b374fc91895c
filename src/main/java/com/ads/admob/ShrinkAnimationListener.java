package com.ads.admob;

import android.view.animation.Animation;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * Ends the sort dialog once AITabActivity.shrinkView has collapsed its view (the pop-out
 * counterpart of the pop-in the dialog opens with).
 */
public class ShrinkAnimationListener implements Animation.AnimationListener {
    public final AITabActivity activity;

    public ShrinkAnimationListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.sortDialog != null) {
            activity.sortDialog.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
