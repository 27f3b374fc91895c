/*
 * Click handler for a PIN keypad button: it plays the keyboard's press animation on the clicked
 * view, then sends key code 11 to the keyboard.
 */
package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

public class PinDotKeyClickListener implements View.OnClickListener {
    public final AIPinKeyboardView keyboard;

    public PinDotKeyClickListener(AIPinKeyboardView aIPinKeyboardView) {
        this.keyboard = aIPinKeyboardView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.keyboard.animateKeyPress(view);
        this.keyboard.handleKey(11);
    }
}
