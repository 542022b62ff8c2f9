/*
 * Pairs a LifecycleRegistry with a mutable list that starts empty; this class only holds them and
 * reads neither.
 */
package activityresult;

import androidx.lifecycle.LifecycleRegistry;
import java.util.ArrayList;


public final class LaunchState {
    public final LifecycleRegistry registry;
    public final ArrayList pendingKeys;

    public LaunchState(LifecycleRegistry registryOwner) {
        this.registry = registryOwner;
        this.pendingKeys = new ArrayList();
    }
}
