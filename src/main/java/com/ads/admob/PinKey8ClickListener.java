package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

/**
 * Digit key 8 of the PIN keyboard: animates the key, then sends key code 9 (PinKeys).
 */
public class PinKey8ClickListener implements View.OnClickListener {

    public final AIPinKeyboardView pinKeyboard;

    public PinKey8ClickListener(AIPinKeyboardView keyboard) {
        this.pinKeyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        pinKeyboard.animateKeyPress(v);

        pinKeyboard.handleKey(9);
    }
}
