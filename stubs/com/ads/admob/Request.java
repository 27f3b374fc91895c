/* Stand-in for Glide's Request interface in the form the tree's RequestPairCoordinator was written
 * against (before Glide 4.12 renamed and added members): one image load that can be started,
 * paused and cleared. */
package com.ads.admob;

public interface Request {
    void begin();

    void pause();

    void clear();

    boolean isRunning();

    /** True once the load has set its resource. */
    boolean hasCompleted();

    /** True once the load has finished, with a resource or a failure. */
    boolean isAnyComplete();

    boolean isCancelled();

    boolean isEquivalentTo(Request other);
}
