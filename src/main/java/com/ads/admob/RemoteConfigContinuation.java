/*
 * Adapts a FirebaseRemoteConfig instance to both Task continuation interfaces. Each callback
 * forwards the stored config and its argument to a static FirebaseRemoteConfig method, and the
 * constructor's int argument is ignored.
 */
package com.ads.admob;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements Continuation, SuccessContinuation {
    public final FirebaseRemoteConfig config;

    public RemoteConfigContinuation(FirebaseRemoteConfig config, int i) {
        this.config = config;
    }

    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.i(this.config, task);
    }

    @Override
    public Task then(Object obj) {
        return FirebaseRemoteConfig.f(this.config, (Void) obj);
    }
}
