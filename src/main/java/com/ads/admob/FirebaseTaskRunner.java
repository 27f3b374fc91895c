/*
 * Runnable that holds a FirebaseMessaging instance, a TaskCompletionSource and an action code.
 * When run, it passes the instance and the source to one of three static FirebaseMessaging
 * methods, chosen by that code.
 */
package com.ads.admob;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTaskRunner implements Runnable {
    public final int action;
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource taskSource;

    public FirebaseTaskRunner(FirebaseMessaging firebaseMessaging, TaskCompletionSource taskCompletionSource, int action) {
        this.action = action;
        this.messaging = firebaseMessaging;
        this.taskSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 0 calls e and 1 calls j; any other value, including a negative one, falls through
        // to i. Each of the three receives the same messaging instance and task source.
        switch (this.action) {
            case 0:
                FirebaseMessaging.e(this.messaging, this.taskSource);
                return;
            case 1:
                FirebaseMessaging.j(this.messaging, this.taskSource);
                return;
            default:
                FirebaseMessaging.i(this.messaging, this.taskSource);
                return;
        }
    }
}
