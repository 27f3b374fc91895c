/*
 * Keeps a list of animators, each paired with an int array, and tracks one animator as running.
 * register wraps each pair in an Entry and attaches the shared end listener, which clears
 * runningAnimator when that animator ends.
 */
package com.ads.admob;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorRegistry {
    public final ArrayList<Entry> entries = new ArrayList<>();
    public Entry current = null;
    public ValueAnimator runningAnimator = null;
    /**
     * One listener instance is shared by every registered animator. Because the check compares
     * identity, an animator that ends while another is stored in runningAnimator leaves the field
     * unchanged.
     */
    public final Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (AnimatorRegistry.this.runningAnimator == animator) {
                 AnimatorRegistry.this.runningAnimator = null;
            }
        }
    };

    public static class Entry {
        public final ValueAnimator animator;
        public final int[] values;

        public Entry(int[] iArr, ValueAnimator valueAnimator) {
            this.values = iArr;
            this.animator = valueAnimator;
        }
    }

    public void register(int[] iArr, ValueAnimator valueAnimator) {
        Entry entry = new Entry(iArr, valueAnimator);
        valueAnimator.addListener(this.endListener);
        this.entries.add(entry);
    }
}
