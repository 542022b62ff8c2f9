/*
 * Immutable holder of a contract and the callback that receives its output, stored per key on
 * ON_START; the constructor takes the contract first.
 */
package activityresult;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class LauncherBinding {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public LauncherBinding(ActivityResultContract resultContract, ActivityResultCallback resultListener) {
        this.callback = resultListener;
        this.contract = resultContract;
    }
}
