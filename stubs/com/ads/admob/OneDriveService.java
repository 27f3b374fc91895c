/* Stand-in for the cloud library's OneDrive service (not served here): a CloudStorage whose files are
 * the "onedrive" sub-folder of the stand-in's folder. The client credentials are not used. */
package com.ads.admob;

import android.content.Context;

public class OneDriveService extends CloudStorage {
    public OneDriveService(Context context, String clientId, String clientSecret) {
        super(context, "onedrive");
    }
}
