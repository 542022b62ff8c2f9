/*
 * The size comes from BulkReadContinuation on the IO dispatcher; the usage label, a space and the
 * formatted bytes form the text, and then a storage refresh starts.
 */
package app.stats2

import app.util2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.R

/**
 * Updates the image cache button with the freshly computed size.
 */
class UpdateCacheButtonText(
    private val owner: StorageSettingsFragment
) {

    suspend fun run() {
        val prefix = owner.getString(R.string.storage_usage)
        owner.viewBinding!!.clearImagesButton.text = prefix + " " + AppUtils.formatBytes(
            withContext(Dispatchers.IO) { BulkReadContinuation(owner).run() }
        )

        owner.launchStorageRefresh()
    }
}
