// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config; not served here).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(@NonNull String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigException(@NonNull String detailMessage, @Nullable Throwable cause) {
        super(detailMessage, cause);
    }
}
