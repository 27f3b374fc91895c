/* Stand-in for Firebase's com.google.firebase.inject.Deferred (not served here): the app only
 * implements its DeferredHandler, which is handed the Provider once it is available. */
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
