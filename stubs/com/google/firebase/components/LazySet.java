/* Stand-in for Firebase Components' LazySet (not served here): the set of providers registered
 * for one multi-binding; new providers are added as they become available. */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LazySet<T> implements Provider<Set<T>> {
    private final Set<Provider<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public void add(Provider<T> provider) {
        providers.add(provider);
    }
}
