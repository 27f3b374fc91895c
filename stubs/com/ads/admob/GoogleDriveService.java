/* Stand-in for the cloud library's Google Drive service (not served here): a CloudStorage whose files are
 * the "googledrive" sub-folder of the stand-in's folder. The client credentials are not used. */
package com.ads.admob;

import android.content.Context;

public class GoogleDriveService extends CloudStorage {
    public GoogleDriveService(Context context, String clientId, String clientSecret, String redirectUri, String state) {
        super(context, "googledrive");
    }
}
