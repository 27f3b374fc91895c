/*
 * Declares one lifecycle callback per stage from create to destroy, each receiving the
 * LifecycleProvider, and extends LifecycleObserver.
 */
package com.ads.admob;

public interface ItemListener extends androidx.lifecycle.LifecycleObserver {
    void onCreate(LifecycleProvider lifecycleProvider);

    void onDestroy(LifecycleProvider lifecycleProvider);

    void onPause(LifecycleProvider lifecycleProvider);

    void onResume(LifecycleProvider lifecycleProvider);

    void onStart(LifecycleProvider lifecycleProvider);

    void onStop(LifecycleProvider lifecycleProvider);
}
