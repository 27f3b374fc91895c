/*
 * Runnable that defers one of three calls, chosen by e, which each constructor sets. With e = 0 it
 * calls ComponentRuntime.d with the optional provider and the provider. With 1 it calls
 * ComponentRuntime.c with the lazy set and the provider. With any other value it calls EventBus.a
 * with the map entry and the event.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class a implements Runnable {
    public final int e;
    public final Object f;
    public final Object g;

    public a(LazySet first, Provider second) {
        this.e = 1;
        this.f = first;
        this.g = second;
    }

    public a(OptionalProvider optionalProvider, Provider provider) {
        this.e = 0;
        this.f = optionalProvider;
        this.g = provider;
    }

    public a(Map.Entry first, Event second) {
        this.e = 2;
        this.f = first;
        this.g = second;
    }

    @Override
    public final void run() {
        // The default branch covers e = 2, the only other value a constructor sets.
        switch (e) {
            case 0:
                ComponentRuntime.d((OptionalProvider) f, (Provider) g);
                return;
            case 1:
                ComponentRuntime.c((LazySet) f, (Provider) g);
                return;
            default:
                EventBus.a((Map.Entry) f, (Event) g);
                return;
        }
    }
}
