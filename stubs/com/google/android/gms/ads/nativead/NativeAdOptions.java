/* Stand-in for Google Mobile Ads' NativeAdOptions (not served here): native ad options; only the
 * default options are built. */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
