package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

/**
 * Digit key 2 of the PIN keyboard: animates the key, then sends key code 3 (PinKeys).
 */
public class PinKey2ClickListener implements View.OnClickListener {

    public final AIPinKeyboardView pinKeyboard;

    public PinKey2ClickListener(AIPinKeyboardView keyboard) {
        this.pinKeyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        pinKeyboard.animateKeyPress(v);

        pinKeyboard.handleKey(3);
    }
}
