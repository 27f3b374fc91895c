/* Stand-in for Firebase Installations' FirebaseInstallations (not served here): a random
 * installation id kept in memory; registration and refresh happen locally, without network. */
package com.google.firebase.installations;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstallations {
    private static final String TAG = "FirebaseInstallations";

    private String id;

    /** Registers the installation: makes an id if there is none, or a new one when forced. */
    public static void c(FirebaseInstallations installations, boolean forceRefresh) {
        synchronized (installations) {
            if (installations.id == null || forceRefresh) {
                installations.id = UUID.randomUUID().toString();
            }
        }
    }

    /** Refreshes the installation's auth token; without a server only the id is ensured. */
    public static void a(FirebaseInstallations installations, boolean forceRefresh) {
        c(installations, false);
        Log.d(TAG, "token refresh (force=" + forceRefresh + "): no server");
    }

    /** The installation id, made on first use. */
    public static String d(FirebaseInstallations installations) {
        c(installations, false);
        synchronized (installations) {
            return installations.id;
        }
    }
}
