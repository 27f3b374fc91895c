package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.androidgallery.activity.AISetLockPinActivity;

/**
 * Dot key of the PIN pad on the PIN setup screen: each press hides the digit images of the keypad (pinDots), or
 * shows them again. The keys keep working while their digits are hidden.
 */
public class DotClickListener implements View.OnClickListener {
    public final AISetLockPinActivity activity;

    public DotClickListener(AISetLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ImageView digit : this.activity.pinDots) {
            digit.setVisibility(digit.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
