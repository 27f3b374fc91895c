/*
 * Interpolator mapping input t to 1 − e^(−t/damping)·cos(frequency·t), a swing around 1 that fades
 * as t grows.
 */
package com.ads.admob;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    public double damping = 1.0;
    public double frequency = 10.0;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;

    }

    @Override
    public float getInterpolation(float input) {

        // t = 0 gives 0; with damping 1 and frequency 10, t = 1 gives about 1.31.
        return (float) (-1.0 * Math.pow(Math.E, -input / damping) * Math.cos(frequency * input) + 1);

    }
}
