/*
 * Binds a callback and a contract to a key in the registry as lifecycle events arrive. ON_START
 * stores a LauncherBinding under the key in registry.e_3. It then gives the callback any value
 * waiting in registry.f and any ActivityResult waiting in registry.g. ON_STOP drops the binding,
 * and ON_DESTROY passes the key to registry.f(...).
 */
package activityresult;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.activity.result.ActivityResult;


public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;
    public final c.i_2 registry;
    public final String key;

    public ActivityResultLifecycleObserver(c.i_2 resultRegistry, String str, ActivityResultCallback resultListener, ActivityResultContract resultContract) {
        this.registry = resultRegistry;
        this.key = str;
        this.callback = resultListener;
        this.contract = resultContract;
    }

    @Override
    public final void onStateChanged(final LifecycleOwner owner, final Lifecycle.Event lifecycleEvent) {
        final Lifecycle.Event lifecycleEvent2 = Lifecycle.Event.ON_START;
        c.i_2 resultRegistry = this.registry;
        String str = this.key;
        if (lifecycleEvent2 == lifecycleEvent) {
            // The binding is put on every ON_START and removed on ON_STOP, so it exists only
            // between start and stop.
            resultRegistry.e_3.put(str, new LauncherBinding(this.contract, this.callback));
            if (resultRegistry.f.containsKey(str)) {
                // The entry is removed before the callback runs, so a stored value reaches the
                // callback once and unconverted.
                Object obj = resultRegistry.f.get(str);
                resultRegistry.f.remove(str);
                this.callback.d(obj);
            }
            ActivityResult activityResult = (ActivityResult) r3.b_2.p(resultRegistry.g, str, ActivityResult.class);
            // A non-null ActivityResult is removed first, then converted by contract.M from its c
            // and b fields before the callback receives the output.
            if (activityResult != null) {
                resultRegistry.g.remove(str);
                this.callback.d(this.contract.M(activityResult.c, activityResult.b));
                return;
            }
            return;
        }
        // Any event other than ON_START, ON_STOP and ON_DESTROY leaves the registry untouched.
        if (Lifecycle.Event.ON_STOP == lifecycleEvent) {
            resultRegistry.e_3.remove(str);
        } else if (Lifecycle.Event.ON_DESTROY == lifecycleEvent) {
            resultRegistry.f(str);
        }
    }
}
