/* Stand-in for Firebase's com.google.firebase.inject.Provider (not served here): the app only
 * passes providers along, it calls no member. */
package com.google.firebase.inject;

public interface Provider<T> {
}
