/* Stand-in for Google Mobile Ads' AdMobAdapter (not served here): only its class is used, as the
 * key of a request's network extras bundle. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
