/*
 * Starts a registered request through the registry it was built with. a(Object) looks the key up
 * in registry.b, adds the key to registry.d, and passes the number it found, the contract and the
 * input to registry.b(...). b() hands the key to registry.f(...). A number must already be stored
 * for the key when a is called, or a throws IllegalStateException.
 */
package activityresult;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLauncherImpl extends e.b_2 {
    /**
     * Picks a switch branch in a, but both branches run the same steps, so every mode value
     * launches the same way.
     */
    public final int mode;
    public final ActivityResultContract contract;
    public final c.i_2 registry;
    public final String key;

    public ActivityResultLauncherImpl(c.i_2 resultRegistry, String str, ActivityResultContract resultContract, int mode) {
        super();
        this.mode = mode;
        this.registry = resultRegistry;
        this.key = str;
        this.contract = resultContract;
    }

    @Override
    public final void a(Object obj) {
        switch (this.mode) {
            case 0: {
                c.i_2 resultRegistry = this.registry;
                Number num = (Number) resultRegistry.b.get(this.key);
                ActivityResultContract resultContract = this.contract;
                if (num != null) {
                    int intValue = num.intValue();
                    // The key is added before the call and removed if the call throws, and then
                    // the same exception is rethrown.
                    resultRegistry.d.add(this.key);
                    try {
                        resultRegistry.b(intValue, resultContract, obj);
                        return;
                    } catch (Exception e) {
                        resultRegistry.d.remove(this.key);
                        throw e;
                    }
                } else {
                    // Reached when registry.b has no entry for the key; the message includes the
                    // contract and the input through their toString.
                    throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                }
            }
            default: {
                c.i_2 resultRegistry = this.registry;
                Number num = (Number) resultRegistry.b.get(this.key);
                ActivityResultContract resultContract = this.contract;
                if (num != null) {
                    int intValue = num.intValue();
                    resultRegistry.d.add(this.key);
                    try {
                        resultRegistry.b(intValue, resultContract, obj);
                        return;
                    } catch (Exception e) {
                        resultRegistry.d.remove(this.key);
                        throw e;
                    }
                } else {
                    throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + resultContract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                }
            }
        }
    }

    @Override
    public void b() {
        // Only the key is passed on; contract and mode play no part here.
        this.registry.f(this.key);
    }
}
