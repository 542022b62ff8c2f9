/*
 * Writes the usage label plus the formatted cache store size into the clear-cache button, then
 * starts a storage refresh.
 */
package app.stats2

import app.util2.AppUtils
import ru.zenvavo.R

class UpdateCacheSizeText(
    private val owner: StorageSettingsFragment
) {
    suspend fun run() {
        owner.viewBinding!!.clearCacheButton.text = owner.getString(R.string.storage_usage) + " " + AppUtils.formatBytes(owner.storageManager.cache.store.size())

        owner.launchStorageRefresh()
    }
}
