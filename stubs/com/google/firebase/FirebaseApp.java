/* Stand-in for Firebase's FirebaseApp (not served here): one app instance kept in memory; nothing
 * is read from google-services.json and nothing goes to the network. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
