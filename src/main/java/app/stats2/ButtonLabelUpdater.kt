/*
 * Writes the stats string followed by a formatted byte count into a label and into a button.
 */
package app.stats2

import app.ui.binding.FragmentStorageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.R
import app.util2.AppUtils

class ButtonLabelUpdater(
    private val binding: FragmentStorageBinding,
    private val fragment: StorageSettingsFragment,
) {

    suspend fun update() {
        binding.labelView.text = "${fragment.getString(R.string.stats)} ${AppUtils.formatBytes(
            fragment.storageManager.cache.store.size()
        )}"

        // Only this second figure is read on the IO dispatcher. The label above is already set
        // before update suspends here.
        binding.button.text = "${fragment.getString(R.string.stats)} ${AppUtils.formatBytes(
            withContext(Dispatchers.IO) {
                fetchButtonBytes(fragment)
            }
        )}"
    }
}
