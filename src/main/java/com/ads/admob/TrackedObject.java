package com.ads.admob;

/**
 * An object that AppManager holds by weak reference and lets go of when memory is low.
 */
public interface TrackedObject {
}
