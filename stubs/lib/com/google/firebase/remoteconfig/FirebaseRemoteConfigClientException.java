// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException (firebase-config; not
// served here): a config failure on the client side.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigClientException(@NonNull String detailMessage, @Nullable Throwable cause) {
        super(detailMessage, cause);
    }
}
