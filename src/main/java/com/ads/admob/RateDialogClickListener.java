/*
 * Click handler that shows a rating dialog based on a launch counter stored in the default
 * preferences.
 */
package com.ads.admob;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

public class RateDialogClickListener implements View.OnClickListener {

    public final AITabActivity activity;

    public RateDialogClickListener(AITabActivity aiTabActivity) {
        this.activity = aiTabActivity;
    }

    @Override
    public void onClick(View v) {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        AITabActivity activity2 = this.activity;
        String dialogTag = RateDialogHelper.dialogTag;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity2);
            // The counter starts at 0. For example, the first click only raises the count to 1.
            // From the second click on, the dialog is shown unless "show_rate_dialog_again" is
            // true.
            int launchCount = preferences.getInt("app_launch_count", 0);
            if (launchCount >= 1) {
                if (!preferences.getBoolean("show_rate_dialog_again", false)) {
                    RateDialogHelper.showRateDialog(supportFragmentManager, activity2, "feedback@mail.example");
                    // The shared exit dialog is closed only after the rating dialog has been
                    // shown, and only if it exists.
                    Dialog dialog = AITabActivity.exitDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            } else {
                preferences.edit().putInt("app_launch_count", launchCount + 1).apply();
            }
        } catch (Exception e) {
            // The stack trace string is built but not logged, so errors are silently ignored.
            Log.getStackTraceString(e);
        }
    }
}
