/*
 * Delete key of the PIN keyboard, forwarding each press to the keyboard it was built with.
 */
package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

public class PinDeleteKeyClickListener implements View.OnClickListener {

    public final AIPinKeyboardView keyboard;

    public PinDeleteKeyClickListener(AIPinKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        // Code 12 maps to 11 through PinKeys.keyValue, which the entry treats as delete.
        this.keyboard.animateKeyPress(v);
        // Sends key code 12 after animating the pressed view.
        this.keyboard.handleKey(12);
    }
}
