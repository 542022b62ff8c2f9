package app.stats2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The positive button of the storage screen's confirmation dialogs. Kind 0 (the delete button,
 * "clear the app cache?") resets the local data (ResetSyncDataJob); kind 1 clears the search
 * history and updates its count.
 */
class ConfirmAction(
    private val fragment: StorageSettingsFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> fragment.lifecycleScope.launch(Dispatchers.IO) { ResetSyncDataJob(fragment).run() }
            else -> fragment.lifecycleScope.launch(Dispatchers.IO) {
                fragment.db.searchDao().deleteAll()
                SearchCountLoader(fragment, fragment.binding).load()
            }
        }
}
