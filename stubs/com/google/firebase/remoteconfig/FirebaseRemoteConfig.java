/* Stand-in for Firebase Remote Config's FirebaseRemoteConfig (not served here): fetch reads the
 * local file remote_config.properties (it stands for the server, see ConfigStorageClient),
 * activate makes the fetched values the ones the getters return. All Tasks are already complete. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final ConfigStorageClient storage = new ConfigStorageClient();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the local file; the minimum fetch interval has no meaning without a server. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            fetched = storage.read();
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch(0);
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        return f(this, null);
    }

    /** The value of the key, or "" when the active config does not hold it. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    /** The value of the key, or 0 when the active config does not hold it. */
    public synchronized long getLong(String key) {
        String value = active.get(key);
        return value == null || value.isEmpty() ? 0L : Long.parseLong(value);
    }

    /** Continuation after a fetch: activates the fetched values if the fetch succeeded. */
    public static Boolean i(FirebaseRemoteConfig config, Task<?> fetchTask) {
        return fetchTask.isSuccessful() && f(config, null).getResult();
    }

    /** Activation: the last fetched values become the active ones; true when there were any. */
    public static Task<Boolean> f(FirebaseRemoteConfig config, Void unused) {
        synchronized (config) {
            if (config.fetched == null) {
                return Tasks.forResult(false);
            }
            config.active = config.fetched;
            config.fetched = null;
            return Tasks.forResult(true);
        }
    }
}
