package activityresult;

import java.util.ArrayList;

import l0.t_2;

/**
 * Holds a registry owner and a list of pending keys that starts empty.
 */
public final class LaunchState {
    public final t_2 registry;
    public final ArrayList pendingKeys;

    public LaunchState(t_2 registryOwner) {
        this.registry = registryOwner;
        this.pendingKeys = new ArrayList();
    }
}
