// Stand-in for com.google.firebase.remoteconfig.interop.rollouts.RolloutsState (firebase-config-interop;
// not served here): the active rollout assignments, as "rolloutId:variantId" strings.
package com.google.firebase.remoteconfig.interop.rollouts;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

public final class RolloutsState {
    private final Set<String> assignments;

    private RolloutsState(Set<String> assignments) {
        this.assignments = assignments;
    }

    @NonNull
    public static RolloutsState create(@NonNull Set<String> assignments) {
        return new RolloutsState(Collections.unmodifiableSet(assignments));
    }

    @NonNull
    public Set<String> getRolloutAssignments() {
        return assignments;
    }
}
