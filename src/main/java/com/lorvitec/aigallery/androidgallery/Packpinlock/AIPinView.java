/*
 * Holds an entry view and a keyboard inflated from one layout, and links the keyboard to the entry
 * view at construction. setupPinSetup or setupUnlock must be called before key presses reach the
 * entry view; until then its mode stays -1 and every key press is rejected.
 */
package com.lorvitec.aigallery.androidgallery.Packpinlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvitec.aigallery.R;
import com.ads.admob.AppPrefs;
import com.ads.admob.PinCallback;
import com.ads.admob.StatusListener;

public class AIPinView extends LinearLayout {
    public AIPinEntryView entryView;

    public AIPinView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        View inflate = LinearLayout.inflate(getContext(), R.layout.ai_pin_view, null);
        this.entryView = (AIPinEntryView) inflate.findViewById(R.id.kpinEntryView);
        ((AIPinKeyboardView) inflate.findViewById(R.id.kpinKeyboardView)).setGpinEntryView(this.entryView);
        addView(inflate, layoutParams);
    }

    /**
     * Starts the setup flow at step 1 with both arrays cleared. pos and the dots are not reset
     * here.
     */
    public void setupPinSetup(StatusListener statusListener) {
        this.entryView.clearPins();
        this.entryView.messageView.setText(R.string.enter_pin);
        this.entryView.pinMode = 2;
        this.entryView.step = 1;
        this.entryView.gcallback = statusListener;
    }

    public void setupUnlock(PinCallback pinCallback) {
        this.entryView.pinMode = 1;
        this.entryView.clearPins();
        this.entryView.step = 1;
        // ggmode starts as "", so the unlock prompt is shown unless the caller has set it to the
        // old_pin text.
        if (!this.entryView.ggmode.equals(this.entryView.getContext().getResources().getString(R.string.old_pin))) {
            this.entryView.messageView.setText(R.string.enter_pin_to_unlock);
        }
        // The same preference key that a confirmed setup writes, so unlock checks against the last
        // PIN saved there.
        this.entryView.gsavedPin = AppPrefs.getStringPref(this.entryView.getContext(), "PinLocklotus");
        this.entryView.gPinCallback = pinCallback;
    }
}
