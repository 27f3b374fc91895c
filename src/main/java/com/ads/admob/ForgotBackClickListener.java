package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AIPinLockScreenActivity;

/**
 * Back arrow of the forgot-password panel on the PIN gate: closes the keyboard, hides the panel and
 * shows the PIN pad again.
 */
public class ForgotBackClickListener implements View.OnClickListener {
    public final AIPinLockScreenActivity activity;

    public ForgotBackClickListener(AIPinLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.passwordField.getWindowToken(), 0);
        this.activity.forgotPassLayout.setVisibility(View.GONE);
        this.activity.lockLayout.setVisibility(View.VISIBLE);
    }
}
