/* Stand-in for the cloud library's service registry (not served here): the one instance holds
 * the activity the services work for and one client of each storage service, which the activity
 * builds in its onCreate. */
package com.ads.admob;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

public final class CloudServices {
    public static final CloudServices instance = new CloudServices();

    public Activity activity;

    public final AtomicReference<CloudStorage> dropbox = new AtomicReference<>();
    public final AtomicReference<CloudStorage> box = new AtomicReference<>();
    public final AtomicReference<CloudStorage> googleDrive = new AtomicReference<>();
    public final AtomicReference<CloudStorage> oneDrive = new AtomicReference<>();
    public final AtomicReference<CloudStorage> oneDriveBusiness = new AtomicReference<>();
    public final AtomicReference<CloudStorage> egnyte = new AtomicReference<>();

    private CloudServices() {
    }
}
