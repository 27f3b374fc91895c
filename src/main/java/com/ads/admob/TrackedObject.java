package com.ads.admob;

/**
 * An object that AppManager holds by weak reference and tells of connectivity changes; it lets
 * go of it when memory is low.
 */
public interface TrackedObject {
    void onConnectivityChanged(boolean connected);
}
