/* Stand-in for Google Mobile Ads' LoadAdError (not served here): the error a load reports; in
 * this stand-in SDK always code 3 "No fill.". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
