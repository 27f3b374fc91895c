/* Stand-in for Crashlytics' CrashlyticsNativeComponentDeferredProxy (not served here): there is no
 * native crash reporting component, so preparing a native session only logs. */
package com.google.firebase.crashlytics.internal;

import android.util.Log;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    private static final String TAG = "FirebaseCrashlytics";

    /** Prepares the native session once the native component is available. */
    public static void b(String sessionId, String generator, long startedAtSeconds,
            StaticSessionData sessionData, Provider<?> provider) {
        Log.d(TAG, "no native crash reporting: session " + sessionId + " not prepared");
    }
}
