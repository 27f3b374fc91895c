/* Stand-in for the cloud library's Dropbox service (not served here): a CloudStorage whose files are
 * the "dropbox" sub-folder of the stand-in's folder. The client credentials are not used. */
package com.ads.admob;

import android.content.Context;

public class DropboxService extends CloudStorage {
    public DropboxService(Context context, String clientId, String clientSecret, String redirectUri, String state) {
        super(context, "dropbox");
    }
}
