/* Stand-in for the androidx.core.util.Consumer that AndroidX core's font request worker keeps per
 * pending request (the tree's copies name its method onResult): receives one result. */
package com.ads.admob;

public interface WaitingCallback<T> {
    void onResult(T result);
}
