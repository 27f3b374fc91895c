package com.ads.admob;

/**
 * Marks the screen that hosts an {@link ExtensionAdapter}; the adapter keeps a reference to it.
 */
public interface AdapterCallback {
}
