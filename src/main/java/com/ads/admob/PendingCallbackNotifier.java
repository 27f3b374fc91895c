/*
 * Callback held under a key that hands one font load result to every callback waiting on that key
 * in FontCacheLoader.pendingRequests.
 */
package com.ads.admob;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public class PendingCallbackNotifier implements WaitingCallback<FontCacheLoader.FontLoadResult> {
    public final String key;

    public PendingCallbackNotifier(String str) {
        this.key = str;
    }

    @Override
    public void onResult(FontCacheLoader.FontLoadResult callbackResult) {
        ArrayList arrayList;
        synchronized (FontCacheLoader.fontLock) {
            SimpleArrayMap<String, ArrayList<WaitingCallback<FontCacheLoader.FontLoadResult>>> pendingMap = FontCacheLoader.pendingRequests;
            arrayList = pendingMap.get(this.key);
            if (arrayList == null) {
                return;
            }
            // The list is removed while fontLock is held and its callbacks run after the lock is
            // released, so a second result for the same key finds no list and returns early.
            pendingMap.remove(this.key);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            ((WaitingCallback) arrayList.get(i)).onResult(callbackResult);
        }
    }
}
