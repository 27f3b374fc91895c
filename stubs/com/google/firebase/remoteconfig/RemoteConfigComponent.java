/* Stand-in for Firebase Remote Config's RemoteConfigComponent (not served here): gives the
 * default FirebaseRemoteConfig instance. */
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
    public synchronized FirebaseRemoteConfig getDefault() {
        return FirebaseRemoteConfig.getInstance();
    }
}
