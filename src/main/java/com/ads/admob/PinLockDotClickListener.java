package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.androidgallery.activity.AIPinLockScreenActivity;

/**
 * Dot key of the PIN pad on the PIN gate: each press hides the digit images of the keypad (pinDots), or
 * shows them again. The keys keep working while their digits are hidden.
 */
public class PinLockDotClickListener implements View.OnClickListener {
    public final AIPinLockScreenActivity activity;

    public PinLockDotClickListener(AIPinLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ImageView digit : this.activity.pinDots) {
            digit.setVisibility(digit.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
