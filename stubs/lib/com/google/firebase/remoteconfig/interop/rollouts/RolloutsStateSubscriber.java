// Stand-in for com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
// (firebase-config-interop; not served here): told when the active rollouts change.
package com.google.firebase.remoteconfig.interop.rollouts;

import androidx.annotation.NonNull;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(@NonNull RolloutsState rolloutsState);
}
