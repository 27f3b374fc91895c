/* Stand-in for Firebase's com.google.firebase.events.Event (not served here): the app only
 * passes events along, it calls no member. */
package com.google.firebase.events;

public class Event<T> {
}
