/* Stand-in for the two deferred hooks of Firebase Components' ComponentRuntime (not served here)
 * that the tree's Runnable a calls: a late provider is handed to the set or the optional
 * provider that waits for it. */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class ComponentRuntime {

    /** Adds a newly available provider to a multi-binding set. */
    public static <T> void c(LazySet<T> set, Provider<T> provider) {
        set.add(provider);
    }

    /** Fills an optional dependency with a newly available provider. */
    public static <T> void d(OptionalProvider<T> optional, Provider<T> provider) {
        optional.set(provider);
    }
}
