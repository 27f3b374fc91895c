/*
 * Declares one accessor that returns an androidx Lifecycle.
 */
package com.ads.admob;

public interface LifecycleProvider {
    androidx.lifecycle.Lifecycle getLifecycle();
}
