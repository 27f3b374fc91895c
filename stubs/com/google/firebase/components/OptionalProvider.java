/* Stand-in for Firebase Components' OptionalProvider (not served here): a provider that is empty
 * until the optional component it stands for is registered. */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class OptionalProvider<T> implements Provider<T> {
    private volatile Provider<T> delegate;

    public void set(Provider<T> provider) {
        synchronized (this) {
            if (delegate != null) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            delegate = provider;
        }
    }
}
