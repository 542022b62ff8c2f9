package app.reader

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.ui3.StoragePermissionObserver

/**
 * Runs [action] once the app may write the downloaded files: at once from Android 10 on (scoped
 * storage) or when storage writing is already granted; otherwise storage writing is requested
 * through [observer], which runs the action when the request is granted.
 */
fun runWithStoragePermission(activity: Context, observer: StoragePermissionObserver, action: Runnable) {
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    ) {
        action.run()
        return
    }
    val permissions = arrayOf(permission)
    observer.onGranted = action
    observer.pendingPermissions = permissions
    observer.permissionLauncher?.launch(permissions)
}

/** The same, with the default-arguments mask callers pass. */
fun runWithStoragePermission(context: Context, observer: StoragePermissionObserver, action: Runnable, @Suppress("UNUSED_PARAMETER") mask: Int) =
    runWithStoragePermission(context, observer, action)
