// Stand-in for com.google.firebase.remoteconfig.RemoteConfigComponent (firebase-config; not served here):
// the holder of the default FirebaseRemoteConfig instance.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

public class RemoteConfigComponent {
    @NonNull
    public FirebaseRemoteConfig getDefault() {
        return FirebaseRemoteConfig.getInstance();
    }
}
