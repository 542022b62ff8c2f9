package app.ui.click

import app.profile.ReloadFileCoroutine
import app.profile.StorageFragment
import coroutines.CoroutineLauncher
import java.io.File
import lifecycle.LifecycleScopes

/**
 * An action held until the storage permission is granted. Kind 6 (target = app.profile.StorageFragment,
 * data = the chosen directory): makes the directory the download storage, as the storage sheet
 * does at once for a readable and writable directory.
 */
class PendingAction(private val target: Any?, private val kind: Int, private val data: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> {
                val fragment = target as StorageFragment
                CoroutineLauncher.launch(LifecycleScopes.of(fragment), null, 0, ReloadFileCoroutine(fragment, data as File, null), 3)
            }
        }
    }
}
