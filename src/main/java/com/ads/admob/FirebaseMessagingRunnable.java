/*
 * Runnable that calls one of two static FirebaseMessaging methods on the instance it was built
 * with, choosing by an integer type.
 */
package com.ads.admob;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingRunnable implements Runnable {
    public final int type;
    public final FirebaseMessaging messaging;

    public FirebaseMessagingRunnable(FirebaseMessaging firebaseMessaging, int i) {
        this.type = i;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        // Type 0 calls h; every other value, including negatives, takes the default branch and
        // calls c.
        switch (this.type) {
            case 0:
                FirebaseMessaging.h(this.messaging);
                return;
            default:
                FirebaseMessaging.c(this.messaging);
                return;
        }
    }
}
