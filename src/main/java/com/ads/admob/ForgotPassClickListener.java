/*
 * Switches the lock screen of AIPrivateActivity or AIPinLockScreenActivity over to its
 * forgot-password panel when clicked. The views and the keyboard service are read from the
 * activity once, at construction. onClick then hides one panel, shows the other and raises the
 * keyboard on the answer field.
 */
package com.ads.admob;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvitec.aigallery.androidgallery.activity.AIPinLockScreenActivity;
import com.lorvitec.aigallery.androidgallery.activity.AIPrivateActivity;

/**
 * "Forgot password" link of the vault and of the PIN gate: hides the PIN pad, shows the panel with
 * the security question and opens the keyboard on its answer field.
 */
public class ForgotPassClickListener implements View.OnClickListener {
    public final View lockLayout;
    public final View forgotPassLayout;
    public final EditText answerField;
    public final InputMethodManager inputMethodManager;

    /**
     * AIPrivateActivity's passwordEdit serves as the answer field. The activity's views must
     * already exist when this runs, because they are read here and never again.
     */
    public ForgotPassClickListener(AIPrivateActivity activity) {
        this(activity.lockLayout, activity.forgotPassLayout, activity.passwordEdit, activity.inputMethodManager);
    }

    public ForgotPassClickListener(AIPinLockScreenActivity activity) {
        this(activity.lockLayout, activity.forgotPassLayout, activity.passwordField, activity.inputMethodManager);
    }

    private ForgotPassClickListener(View lockLayout, View forgotPassLayout, EditText answerField, InputMethodManager inputMethodManager) {
        this.lockLayout = lockLayout;
        this.forgotPassLayout = forgotPassLayout;
        this.answerField = answerField;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(View v) {
        this.lockLayout.setVisibility(View.GONE);
        this.forgotPassLayout.setVisibility(View.VISIBLE);
        // Focus has to come first, because showSoftInput works on the view that holds focus.
        this.answerField.requestFocus();
        this.inputMethodManager.showSoftInput(this.answerField, InputMethodManager.SHOW_IMPLICIT);
    }
}
