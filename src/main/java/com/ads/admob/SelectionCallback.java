/*
 * Callback for selection changes, receiving either the new selected count or a reset value.
 */
package com.ads.admob;

public interface SelectionCallback {
    void onStateChanged(int selectedCount);
    void onStateReset(int value);
}
