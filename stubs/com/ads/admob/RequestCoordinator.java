/* Stand-in for Glide's RequestCoordinator in the form the tree's RequestPairCoordinator was
 * written against (before Glide 4.12): decides which of several requests may show its result. */
package com.ads.admob;

public interface RequestCoordinator {
    boolean canSetImage(Request request);

    boolean canNotifyStatusChanged(Request request);

    boolean canNotifyCleanup(Request request);

    boolean isAnyResourceSet();

    void onRequestSuccess(Request request);

    void onRequestFailed(Request request);
}
