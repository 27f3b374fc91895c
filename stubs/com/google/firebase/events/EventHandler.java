/* Stand-in for Firebase's com.google.firebase.events.EventHandler (not served here): receives the
 * events of one type it subscribed to. */
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
