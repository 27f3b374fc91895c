/*
 * Click handler for a PIN keyboard button: it plays the keyboard's press animation on the tapped
 * view, then passes the fixed key code 2 to handleKey.
 */
package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinKeyboardView;

public class PinKeyClickListener implements View.OnClickListener {

    public final AIPinKeyboardView pinKeyboard;

    public PinKeyClickListener(AIPinKeyboardView keyboard) {
        this.pinKeyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        pinKeyboard.animateKeyPress(v);

        pinKeyboard.handleKey(2);
    }

}
