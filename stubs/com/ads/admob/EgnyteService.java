/* Stand-in for the cloud library's Egnyte service (not served here): a CloudStorage whose files are
 * the "egnyte" sub-folder of the stand-in's folder. The client credentials are not used. */
package com.ads.admob;

import android.content.Context;

public class EgnyteService extends CloudStorage {
    public EgnyteService(Context context, String domain, String clientId, String clientSecret) {
        super(context, "egnyte");
    }
}
