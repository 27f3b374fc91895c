package com.ads.admob;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity with a custom enter and exit animation.
 */
public final class TransitionHelper {

    /**
     * Starts intent from context with the two animations; activity is the screen being left. A
     * context that is not an activity needs FLAG_ACTIVITY_NEW_TASK on the intent.
     */
    public static void startWithAnimation(Context context, int enterAnim, int exitAnim, Activity activity, Intent intent) {
        context.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, enterAnim, exitAnim).toBundle());
    }
}
