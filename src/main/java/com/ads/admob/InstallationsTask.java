/*
 * Runnable that passes the stored FirebaseInstallations instance and flag to one of two static
 * methods: mode 0 calls c, any other mode calls a.
 */
package com.ads.admob;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTask implements Runnable {
    public final int mode;
    public final FirebaseInstallations installations;
    public final boolean flag;

    public InstallationsTask(FirebaseInstallations f, boolean g, int i) {
        this.mode = i;
        this.installations = f;
        this.flag = g;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any mode other than 0, including negative values, takes the default case.
        switch (mode) {
            case 0:
                FirebaseInstallations.c(installations, flag);
                return;
            default:
                FirebaseInstallations.a(installations, flag);
                return;
        }
    }
}
