package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

/**
 * Digit key 9 of the PIN keyboard: animates the key, then sends key code 10 (PinKeys).
 */
public class PinKey9ClickListener implements View.OnClickListener {

    public final AIPinKeyboardView pinKeyboard;

    public PinKey9ClickListener(AIPinKeyboardView keyboard) {
        this.pinKeyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        pinKeyboard.animateKeyPress(v);

        pinKeyboard.handleKey(10);
    }
}
