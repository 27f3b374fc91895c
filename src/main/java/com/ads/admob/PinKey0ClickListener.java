package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

/**
 * Digit key 0 of the PIN keyboard: animates the key, then sends key code 1 (PinKeys).
 */
public class PinKey0ClickListener implements View.OnClickListener {

    public final AIPinKeyboardView pinKeyboard;

    public PinKey0ClickListener(AIPinKeyboardView keyboard) {
        this.pinKeyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        pinKeyboard.animateKeyPress(v);

        pinKeyboard.handleKey(1);
    }
}
