package com.ads.admob;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lorvitec.aigallery.R;

/**
 * Press effect for tapped buttons and tabs.
 */
public final class ActivityTransitions {

    private ActivityTransitions() {
    }

    /**
     * Plays the bounce animation on the tapped view.
     */
    public static void apply(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce));
    }
}
