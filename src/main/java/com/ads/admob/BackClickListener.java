package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AIPrivateActivity;

/**
 * Back arrow of the forgot-password panel on the vault: closes the keyboard, hides the panel and
 * shows the PIN pad again.
 */
public class BackClickListener implements View.OnClickListener {
    public final AIPrivateActivity activity;

    public BackClickListener(AIPrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.passwordEdit.getWindowToken(), 0);
        this.activity.forgotPassLayout.setVisibility(View.GONE);
        this.activity.lockLayout.setVisibility(View.VISIBLE);
    }
}
