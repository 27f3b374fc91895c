/* Stand-in for the cloud library's global settings (not served here): the licence key the app
 * hands over and the intent that came back from a sign-in. The stand-in checks no licence and
 * reaches no server; it only keeps what the app sets. */
package com.ads.admob;

import android.content.Intent;

public final class ApiConfig {
    /** The library's licence key, from R.string.cloudrail_licence_key (left empty). */
    public static String licenseKey;

    /** The redirect intent of the last sign-in, handed over by the activity's onNewIntent. */
    public static Intent authResponseIntent;

    private ApiConfig() {
    }
}
