/* Stand-in for Firebase Messaging's FirebaseMessaging (not served here): no network; the task
 * hooks answer at once with a fixed local token, the auto-init hooks only log. */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final String LOCAL_TOKEN = "local-fcm-token";

    private String token = LOCAL_TOKEN;

    /** Answers a token request with the current token. */
    public static void e(FirebaseMessaging messaging, TaskCompletionSource<String> source) {
        synchronized (messaging) {
            source.trySetResult(messaging.token);
        }
    }

    /** Answers a token deletion; the next request gets a fresh local token. */
    public static void j(FirebaseMessaging messaging, TaskCompletionSource<Void> source) {
        synchronized (messaging) {
            messaging.token = LOCAL_TOKEN + "-" + System.currentTimeMillis();
        }
        source.trySetResult(null);
    }

    /** Answers a request that has nothing to do without a server. */
    public static void i(FirebaseMessaging messaging, TaskCompletionSource<Void> source) {
        source.trySetResult(null);
    }

    /** Auto-init hook: there is no server to register with. */
    public static void h(FirebaseMessaging messaging) {
        Log.d(TAG, "auto-init: no server, nothing to register");
    }

    /** Token refresh hook: there is no server to sync with. */
    public static void c(FirebaseMessaging messaging) {
        Log.d(TAG, "token sync: no server, nothing to sync");
    }
}
