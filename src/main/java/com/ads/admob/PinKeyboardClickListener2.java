package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

public class PinKeyboardClickListener2 implements View.OnClickListener {

    public final AIPinKeyboardView keyboard;

    public PinKeyboardClickListener2(AIPinKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        this.keyboard.animateKeyPress(v);
        // Sends key code 12 after animating the pressed view.
        this.keyboard.handleKey(12);
    }
}
