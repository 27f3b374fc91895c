/*
 * Callable that runs one of three deferred Firebase actions, chosen by which constructor built it.
 * Kind 0 calls FirebaseInstallations.d on an installations instance, kind 1 gets the default from
 * a RemoteConfigComponent, and kind 2 reads a ConfigStorageClient. The target is held as Object
 * and cast back in call() according to kind.
 */
package com.ads.admob;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FirebaseTaskCallable implements Callable {

    public final Object target;

    public final int kind;

    public FirebaseTaskCallable(FirebaseInstallations firebaseInstallations) {
        this.kind = 0;
        this.target = firebaseInstallations;
    }

    public FirebaseTaskCallable(RemoteConfigComponent remoteConfigComponent) {
        this.kind = 1;
        this.target = remoteConfigComponent;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException, IOException {
        switch (this.kind) {
            case 0:
                return FirebaseInstallations.d((FirebaseInstallations) this.target);
            case 1:
                return ((RemoteConfigComponent) this.target).getDefault();
            // Any kind other than 0 or 1 is treated as a storage read; only the third constructor
            // sets 2.
            default:
                return ((ConfigStorageClient) this.target).read();
        }
    }

    public FirebaseTaskCallable(ConfigStorageClient configStorageClient) {
        this.kind = 2;
        this.target = configStorageClient;
    }
}
