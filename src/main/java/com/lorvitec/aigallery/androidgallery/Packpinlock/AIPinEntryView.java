/*
 * Four-digit PIN entry widget with two modes, set from outside through AIPinView before any key
 * arrives. onKeyPressed stores each digit in firstPin or confirmPin, moves pos from -1 up to 3 and
 * lights the matching dot. When the fourth digit lands it calls onPinComplete. In unlock mode that
 * compares the digits with the saved PIN; in setup mode it runs a two-step enter-and-confirm flow
 * and stores the PIN in preferences. resetDots and clearPins return the widget to an empty entry
 * after each round.
 */
package com.lorvitec.aigallery.androidgallery.Packpinlock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitec.aigallery.R;
import com.ads.admob.AppPrefs;
import com.ads.admob.PinCallback;
import com.ads.admob.PinKeys;
import com.ads.admob.StatusListener;
import com.ads.admob.TextBuilder;

public class AIPinEntryView extends LinearLayout {
    public AIPinImageView[] entryPins;
    public PinCallback gPinCallback;
    public StatusListener gcallback;
    public String ggmode;
    public String gsavedPin;
    public TextView messageView;
    /**
     * 1 while the first entry is typed, 2 while the confirmation is typed; only setup mode moves
     * it to 2.
     */
    public int step;
    // 1 = unlock, 2 = pin setup, -1 = not set
    public int pinMode = -1;
    /**
     * Java fills these with 0; clearPins sets every slot to -1.
     */
    public int[] firstPin = new int[4];
    public int[] confirmPin = new int[4];
    /**
     * Index of the last filled digit; -1 means no digit is entered yet.
     */
    public int pos = -1;

    public AIPinEntryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.ggmode = "";
        this.gcallback = null;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        View inflate = LinearLayout.inflate(getContext(), R.layout.ai_pin_entry, null);
        AIPinImageView[] pins = {(AIPinImageView) inflate.findViewById(R.id.packpe0), (AIPinImageView) inflate.findViewById(R.id.packpe1), (AIPinImageView) inflate.findViewById(R.id.packpe2), (AIPinImageView) inflate.findViewById(R.id.packpe3)};
        this.entryPins = pins;
        this.messageView = (TextView) inflate.findViewById(R.id.packtvMessage);
        addView(inflate, layoutParams);
    }

    /**
     * Joins the decimal text of each digit in order: {1, 2, 3, 4} gives "1234". A slot still
     * holding -1 adds "-1" to the string.
     */
    public final String getPinnumber(int[] digits) {
        String pin = "";
        for (int i = 0; i < digits.length; i++) {
            pin = TextBuilder.of(pin).append(digits[i]).toString();
        }
        return pin;
    }

    /**
     * Only the digit arrays are cleared here; pos and the dots are reset separately by resetDots.
     */
    public final void clearPins() {
        for (int i = 0; i < 4; i++) {
            this.firstPin[i] = -1;
            this.confirmPin[i] = -1;
        }
    }

    public final void errorFeedback() {
        for (AIPinImageView pinView : this.entryPins) {
            // Each dot runs 16 offsets, out to -8 px, back through 0, out to +8 px and back, in
            // 200 ms. With a repeat count of 2 this plays three times.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(pinView, "translationX", -2.0f, -4.0f, -6.0f, -8.0f, -6.0f, -4.0f, -2.0f, 0.0f, 2.0f, 4.0f, 6.0f, 8.0f, 6.0f, 4.0f, 2.0f, 0.0f);
            ofFloat.setDuration(200L);
            ofFloat.setRepeatCount(2);
            ofFloat.start();
        }
        ((Vibrator) getContext().getSystemService("vibrator")).vibrate(new long[]{100, 200}, -1);
    }

    /**
     * Runs only when pos reaches 3. Mode 2 with step 1 moves on to confirmation. Mode 2 with step
     * 2 compares both arrays. Mode 1 checks the digits against gsavedPin.
     */
    public final void onPinComplete() {
        int mode = this.pinMode;
        if (mode == 2) {
            if (this.step == 1) {
                this.messageView.setText((int) R.string.confirm_pin);
                // firstPin is left filled, so the confirmation typed next can be compared with it.
                this.step = 2;
                StatusListener statusListener = this.gcallback;
                if (statusListener != null) {
                    // The listener receives the first entry as a string before any comparison is
                    // made.
                    statusListener.showNotice(getPinnumber(this.firstPin));
                }
                resetDots();
            } else if (this.step == 2) {
                StatusListener statusListener2 = this.gcallback;
                if (statusListener2 != null) {
                    // This runs before the match check, so the listener gets the confirmation
                    // digits whether or not they match.
                    statusListener2.showSuccess(getPinnumber(this.confirmPin));
                }
                String pin = "";
                boolean matches = true;
                int i = 0;
                // Builds the stored string from firstPin and compares all four positions without
                // stopping early. With 1234 against 1243, index 2 sets matches to false, but
                // "1234" is still built in full.
                while (true) {
                    int index = i;
                    if (index >= 4) {
                        if (matches) {
                            // This is the key setupUnlock reads, so a confirmed PIN becomes the
                            // one checked in unlock mode.
                            AppPrefs.putStringPref(getContext(), "PinLocklotus", pin);
                            StatusListener statusListener3 = this.gcallback;
                            if (statusListener3 != null) {
                                statusListener3.showError(pin);
                                return;
                            }
                            return;
                        }
                        errorFeedback();
                        StatusListener statusListener4 = this.gcallback;
                        if (statusListener4 != null) {
                            statusListener4.dismiss();
                        }
                        // On a mismatch setup restarts from the first entry, and both arrays are
                        // cleared.
                        this.step = 1;
                        this.messageView.setText((int) R.string.pin_mismatch);
                        resetDots();
                        clearPins();
                        return;
                    }
                    pin = TextBuilder.of(pin).append(this.firstPin[index]).toString();
                    if (this.firstPin[index] != this.confirmPin[index]) {
                        matches = false;
                    }
                    i = index + 1;
                }
            }
        } else if (mode == 1) {
            // gsavedPin comes from setupUnlock; the entered digits are turned into a string and
            // compared with it.
            if (this.gsavedPin.equalsIgnoreCase(getPinnumber(this.firstPin))) {
                PinCallback pinCallback = this.gPinCallback;
                if (pinCallback != null) {
                    pinCallback.onPinCorrect();
                    return;
                }
                return;
            }
            // A wrong PIN shakes the dots, empties the entry and reports the attempt; pinMode and
            // step stay as they are, so the user can try again at once.
            errorFeedback();
            resetDots();
            clearPins();
            this.messageView.setText((int) R.string.wrong_pin);
            if (this.gPinCallback != null) {
                this.gPinCallback.onWrongAttempt();
            }
        }
    }

    public void onKeyPressed(int i) throws Exception {
        int mode = this.pinMode;
        if (mode == -1) {
            throw new Exception("Mode is not set");
        } else if (mode == 2) {
            // PinKeys.keyValue maps the raw code; values 0 to 9 are digits and 11 deletes the last
            // digit. Any other value is ignored.
            switch (PinKeys.keyValue(i)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // The prompt is set when the first digit of the first entry is typed.
                    if (this.pos == -1 && this.step == 1) {
                        this.messageView.setText((int) R.string.enter_pin);
                    }
                    // This bound keeps the next index between 0 and 3. For example, pos 2 becomes
                    // 3, the fourth digit is stored, and the check below completes the PIN.
                    if (this.pos >= -1 && this.pos <= 2) {
                        int next = this.pos + 1;
                        this.pos = next;
                        this.entryPins[next].setSelected(true);
                        if (this.step == 1) {
                            this.firstPin[this.pos] = PinKeys.keyValue(i);
                        } else if (this.step == 2) {
                            this.confirmPin[this.pos] = PinKeys.keyValue(i);
                        }
                    }
                    if (this.pos == 3) {
                        onPinComplete();
                        break;
                    }
                    break;
                case 11:
                    // Delete clears the current dot and steps back one position; with nothing
                    // entered it does nothing. The stored digit is left in the array and is
                    // overwritten by the next key.
                    if (this.pos > -1) {
                        this.entryPins[this.pos].setSelected(false);
                        this.pos--;
                        break;
                    }
                    break;
            }
        } else if (mode == 1) {
            switch (PinKeys.keyValue(i)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (this.pos == -1 && this.step == 1) {
                        // The prompt text depends on whether ggmode equals the old_pin resource
                        // string.
                        if (this.ggmode.equals(getContext().getResources().getString(R.string.old_pin))) {
                            this.messageView.setText((int) R.string.old_pin);
                        } else {
                            this.messageView.setText((int) R.string.enter_pin_to_unlock);
                        }
                    }
                    if (this.pos >= -1 && this.pos <= 2) {
                        this.pos++;
                        this.entryPins[this.pos].setSelected(true);
                        this.firstPin[this.pos] = PinKeys.keyValue(i);
                    }
                    if (this.pos == 3) {
                        onPinComplete();
                        return;
                    }
                    break;
                case 11:
                    if (this.pos > -1) {
                        this.entryPins[this.pos].setSelected(false);
                        this.pos--;
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * pos resets at once, so the next key writes index 0 again. The dots are cleared only after
     * 200 ms, the length of the selection fade.
     */
    public void resetDots() {
        this.pos = -1;
        postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                for (AIPinImageView pinView : AIPinEntryView.this.entryPins) {
                    pinView.setSelected(false);
                }
            }
        }, 200L);
    }
}
