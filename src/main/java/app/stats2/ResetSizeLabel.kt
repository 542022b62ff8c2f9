/*
 * Sets the clear-data button to the bare usage label, then starts a storage refresh.
 */
package app.stats2

import ru.zenvavo.R

class ResetSizeLabel(private val owner: StorageSettingsFragment) {
    suspend fun run() {
        owner.viewBinding!!.clearDataButton.text = owner.getString(R.string.storage_usage)

        owner.launchStorageRefresh()
    }
}
