package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

public class PinKeyboardClickListener implements View.OnClickListener {
    public final AIPinKeyboardView keyboard;

    public PinKeyboardClickListener(AIPinKeyboardView aIPinKeyboardView) {
        this.keyboard = aIPinKeyboardView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.keyboard.animateKeyPress(view);
        // Every click sends key code 11 after the press animation, whichever view was clicked.
        this.keyboard.handleKey(11);
    }
}
