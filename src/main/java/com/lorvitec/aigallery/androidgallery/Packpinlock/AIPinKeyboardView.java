/*
 * Inflates a twelve-key PIN pad: digits 0 to 9, a dot key and a delete key. Each key gets its own
 * click listener object, built with this view. handleKey passes raw key codes on to the
 * AIPinEntryView linked by setGpinEntryView. animateKeyPress gives visual and optional haptic
 * feedback for a pressed key view.
 */
package com.lorvitec.aigallery.androidgallery.Packpinlock;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvitec.aigallery.R;
import com.ads.admob.AppPrefs;
import com.ads.admob.PinKey0ClickListener;
import com.ads.admob.PinKey2ClickListener;
import com.ads.admob.PinKey3ClickListener;
import com.ads.admob.PinKey4ClickListener;
import com.ads.admob.PinKey5ClickListener;
import com.ads.admob.PinKey6ClickListener;
import com.ads.admob.PinKey7ClickListener;
import com.ads.admob.PinKey8ClickListener;
import com.ads.admob.PinKey9ClickListener;
import com.ads.admob.PinKeyClickListener;
import com.ads.admob.PinDotKeyClickListener;
import com.ads.admob.PinDeleteKeyClickListener;

/**
 * Until setGpinEntryView is called, key codes passed to handleKey are dropped.
 */
public class AIPinKeyboardView extends LinearLayout {
    public RelativeLayout deleteKey;
    public RelativeLayout dotKey;
    public AIPinEntryView gpinEntryView;
    public RelativeLayout key0;
    public RelativeLayout key1;
    public RelativeLayout key2;
    public RelativeLayout key3;
    public RelativeLayout key4;
    public RelativeLayout key5;
    public RelativeLayout key6;
    public RelativeLayout key7;
    public RelativeLayout key8;
    public RelativeLayout key9;

    public AIPinKeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        View inflate = LinearLayout.inflate(getContext(), R.layout.ai_pin_keyboard, null);
        this.key0 = (RelativeLayout) inflate.findViewById(R.id.kpackrel0);
        this.key1 = (RelativeLayout) inflate.findViewById(R.id.kpackrel1);
        this.key2 = (RelativeLayout) inflate.findViewById(R.id.kpackrel2);
        this.key3 = (RelativeLayout) inflate.findViewById(R.id.kpackrel3);
        this.key4 = (RelativeLayout) inflate.findViewById(R.id.kpackrel4);
        this.key5 = (RelativeLayout) inflate.findViewById(R.id.kpackrel5);
        this.key6 = (RelativeLayout) inflate.findViewById(R.id.kpackrel6);
        this.key7 = (RelativeLayout) inflate.findViewById(R.id.kpackrel7);
        this.key8 = (RelativeLayout) inflate.findViewById(R.id.kpackrel8);
        this.key9 = (RelativeLayout) inflate.findViewById(R.id.kpackrel9);
        this.deleteKey = (RelativeLayout) inflate.findViewById(R.id.kpackrelDelete);
        this.dotKey = (RelativeLayout) inflate.findViewById(R.id.kpackrelDot);
        getContext();
        // Every listener is built with this keyboard, which gives it access to handleKey and
        // animateKeyPress.
        this.key0.setOnClickListener(new PinKey0ClickListener(this));
        this.key1.setOnClickListener(new PinKeyClickListener(this));
        this.key2.setOnClickListener(new PinKey2ClickListener(this));
        this.key3.setOnClickListener(new PinKey3ClickListener(this));
        this.key4.setOnClickListener(new PinKey4ClickListener(this));
        this.key5.setOnClickListener(new PinKey5ClickListener(this));
        this.key6.setOnClickListener(new PinKey6ClickListener(this));
        this.key7.setOnClickListener(new PinKey7ClickListener(this));
        this.key8.setOnClickListener(new PinKey8ClickListener(this));
        this.key9.setOnClickListener(new PinKey9ClickListener(this));
        this.dotKey.setOnClickListener(new PinDotKeyClickListener(this));
        this.deleteKey.setOnClickListener(new PinDeleteKeyClickListener(this));
        addView(inflate, layoutParams);
    }

    /**
     * The bounce animation always plays. Vibration happens only when the "Vibratelotus" preference
     * equals "1" and the device reports a vibrator.
     */
    public void animateKeyPress(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
        if (AppPrefs.getStringPref(getContext(), "Vibratelotus").equals("1")) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService("vibrator");
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(50L);
            }
        }
    }

    /**
     * The entry view throws when its mode is not set yet. That exception is caught and logged
     * here, so a key press before setup does nothing instead of crashing the click handler.
     */
    public void handleKey(int i) {
        try {
            AIPinEntryView entryView = this.gpinEntryView;
            if (entryView != null) {
                entryView.onKeyPressed(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGpinEntryView(AIPinEntryView entryView) {
        this.gpinEntryView = entryView;
    }
}
