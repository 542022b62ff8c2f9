/*
 * Shows a toast saying download items were cleared, then posts a data-change notice.
 */
package app.stats2

import app.ui.toast.showToast
import app.util7.AppUtils
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast

class ClearedNotifier(
    private val owner: StorageSettingsFragment
) {
    suspend fun run() {
        owner.requireActivity().showToast(
            Toast.fromText(owner.getString(R.string.download_items_cleared))
        )
        // Needs the fragment attached to an activity, since requireActivity throws otherwise.
        AppUtils.notifyDataChanged(owner.requireActivity(), "downloads", EventType.DownloadData, -1)
    }
}
