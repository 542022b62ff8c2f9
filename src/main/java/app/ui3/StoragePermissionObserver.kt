package app.ui3

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.comments2.MultiCallback
import app.util3.DivHelpers

class StoragePermissionObserver(
    private val registry: ActivityResultRegistry,
    activity: Activity? = null,
    private val prefKey: String? = null,
) : DefaultLifecycleObserver {
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    var requested: Boolean = false
    var pendingPermissions: Array<String>? = null
    val activity: Activity? = activity
    var onGranted: Runnable? = null

    /** When true, a denial is not remembered under [preferenceKey] (the result callback reads it). */
    var ignoreDenial: Boolean = false

    /** The preference that remembers a denial ([prefKey]), as the permission-result callback reads it. */
    val preferenceKey: String? get() = prefKey

    /** The permissions still waiting (the result callback's name for [pendingPermissions]). */
    var pendingRequest: Array<String>?
        get() = pendingPermissions
        set(value) {
            pendingPermissions = value
        }

    /** The call form with R8's default mask: [prefKey] stays at its default. */
    constructor(registry: ActivityResultRegistry, activity: Activity?, mask: Int) : this(registry, activity)

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registered in onCreate because a lifecycle-bound launcher must be registered before the
        // owner reaches STARTED.
        permissionLauncher = registry.register("request_permissions", owner, ActivityResultContracts.RequestMultiplePermissions(), MultiCallback(25, this) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>)
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        val currentActivity = activity
        if (currentActivity != null) {
            val str = prefKey
            val strArr = pendingPermissions
            // Continues a pending request only when the preference flag is set and some
            // permissions are still waiting.
            if (str != null && strArr != null && DivHelpers.getAppPreferences(currentActivity).getBoolean(str, false)) {
                // Only continue once every pending permission has been granted.
                for (str2 in strArr) {
                    // Any result other than 0 ends the check with the flag still set, so the next
                    // onStart checks again.
                    if (ContextCompat.checkSelfPermission(currentActivity, str2) != 0) {
                        return
                    }
                }
                // The flag is cleared and the callback and permissions are dropped, so onGranted
                // runs once per request.
                DivHelpers.getAppPreferences(currentActivity).edit().putBoolean(str, false).apply()
                onGranted?.run()
                pendingPermissions = null
                onGranted = null
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
