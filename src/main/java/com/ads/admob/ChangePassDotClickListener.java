package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.androidgallery.activity.AIChangePassActivity;

/**
 * Dot key of the PIN pad on the change-PIN screen: each press hides the digit images of the keypad (pinDots), or
 * shows them again. The keys keep working while their digits are hidden.
 */
public class ChangePassDotClickListener implements View.OnClickListener {
    public final AIChangePassActivity activity;

    public ChangePassDotClickListener(AIChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ImageView digit : this.activity.pinDots) {
            digit.setVisibility(digit.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
