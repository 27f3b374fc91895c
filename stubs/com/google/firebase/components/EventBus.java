/* Stand-in for the delivery hook of Firebase Components' EventBus (not served here) that the
 * tree's Runnable a calls: one event goes to one subscribed handler. */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

public class EventBus {

    /** Delivers the event to the handler of the subscription (the key of the entry). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Map.Entry subscription, Event event) {
        ((EventHandler) subscription.getKey()).handle(event);
    }
}
