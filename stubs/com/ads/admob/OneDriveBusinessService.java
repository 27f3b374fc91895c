/* Stand-in for the cloud library's OneDrive for Business service (not served here): a CloudStorage whose files are
 * the "onedrivebusiness" sub-folder of the stand-in's folder. The client credentials are not used. */
package com.ads.admob;

import android.content.Context;

public class OneDriveBusinessService extends CloudStorage {
    public OneDriveBusinessService(Context context, String clientId, String clientSecret) {
        super(context, "onedrivebusiness");
    }
}
