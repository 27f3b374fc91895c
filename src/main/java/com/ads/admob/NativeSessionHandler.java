/*
 * Stores four values in untyped fields and serves as either a value producer or a deferred
 * handler, depending on which constructor filled them. produce casts them back as uploader data
 * and handle casts them as session data, so each method works only on an instance from the
 * matching constructor; otherwise a cast throws ClassCastException.
 */
package com.ads.admob;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

// Shared holder: one constructor serves the upload section, the other the native session handler.
public final class NativeSessionHandler implements ValueProvider.Producer, Deferred.DeferredHandler {
    public final Object entries;
    public final Object call;
    public final Object items;
    public final long session;

    public NativeSessionHandler(String call, String entries, long session, StaticSessionData items) {
        this.call = call;
        this.entries = entries;
        this.session = session;
        this.items = items;
    }

    public NativeSessionHandler(EventUploader uploader, Iterable iterable, ItemKey itemKey, long delay) {
        this.call = uploader;
        this.entries = iterable;
        this.items = itemKey;
        this.session = delay;
    }

    @Override
    public final Object produce() {
        EventUploader uploader = (EventUploader) this.call;
        Iterable iterable = (Iterable) this.entries;
        ItemKey itemKey = (ItemKey) this.items;
        long delay = this.session;
        uploader.eventStore.insert(iterable);
        // Insert runs first, then the key's timestamp becomes the clock time plus the delay, e.g.
        // time 1000 and delay 500 give 1500.
        uploader.eventStore.setTimestamp(itemKey, uploader.clock.getTime() + delay);
        return null;
    }

    @Override
    public void handle(Provider provider) {
        // Passes the stored values and the provider on in the order the first constructor took
        // them.
        CrashlyticsNativeComponentDeferredProxy.b((String) this.call, (String) this.entries, this.session, (StaticSessionData) this.items, provider);
    }
}
