/* Stand-in for AndroidX core's CallbackWithHandler (package-private there): takes the result of a
 * font request to the caller's callback. */
package com.ads.admob;

public interface ResultSink {
    void deliver(FontCacheLoader.FontLoadResult result);
}
