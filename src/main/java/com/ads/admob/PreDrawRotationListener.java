package com.ads.admob;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

/**
 * A ViewTreeObserver.OnPreDrawListener that listens to the rotation property of the fab's view.
 *
 * <p>When the view's rotation differs from the stored one, the stored value is updated and the
 * button is refreshed.
 */
public class PreDrawRotationListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Only this listener writes back to fab.r, so the comparison below sees the last rotation it
     * recorded.
     */
    public final FloatingActionButtonImpl fab;

    public PreDrawRotationListener(FloatingActionButtonImpl fab) {
        this.fab = fab;
    }

    @Override
    public boolean onPreDraw() {
        FloatingActionButtonImpl fab = this.fab;
        float rotation = fab.y.getRotation();
        // Comparing first means u() runs only when the rotation changed, not on every frame.
        if (fab.r != rotation) {
            fab.r = rotation;
            fab.u();
        }

        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
