package com.ads.admob;

/**
 * Result of an unlock attempt on the PIN pad (AIPinView.setupUnlock): the typed PIN matched the
 * stored one, or it did not.
 */
public interface PinCallback {
    void onPinCorrect();

    void onWrongAttempt();
}
