/* Stand-in for the cloud library's Box service (not served here): a CloudStorage whose files are
 * the "box" sub-folder of the stand-in's folder. The client credentials are not used. */
package com.ads.admob;

import android.content.Context;

public class BoxService extends CloudStorage {
    public BoxService(Context context, String clientId, String clientSecret) {
        super(context, "box");
    }
}
