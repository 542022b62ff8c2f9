/*
 * Applies a choice from the sort popup, then dismisses the popup. Mode 0 treats the index as a
 * DownloadSortKey, stores it under "downloads_sort_by" and mirrors it into sortModePref. Any other
 * mode does the same for SortOrder under "downloads_list_by" and listOrderPref.
 */
package app.download4

import android.widget.PopupWindow
import app.util.ContentUtils
import app.notice.SortOrder

class SortMenuSelectionListener(
    private val popupWindow: PopupWindow,
    private val owner: LibrarySearchFragment,
    private val mode: Int,
) : (Int) -> Any {

    override fun invoke(selected: Int): Any = when (mode) {
        0 -> {
            // An out-of-range index changes nothing and only dismisses the popup.
            val key = DownloadSortKey.entries.getOrNull(selected)
            if (key != null) {
                val prefs = owner.getViewModel().flowPreferences
                prefs.preferenceStore
                    .getEnum(
                        key = "downloads_sort_by",
                        serializer = ContentUtils(18),
                        defaultValue = DownloadSortKey.DATE,
                    )
                    .set(key)
                // Updating the in-memory value alongside the stored preference lets observers
                // react without rereading storage.
                owner.getViewModel().sortModePref.value = key
            }
            popupWindow.dismiss()
        }

        else -> {
            // Indexes directly, so selected must be a valid SortOrder position.
            val order = SortOrder.entries[selected]
            val prefs = owner.getViewModel().flowPreferences
            prefs.preferenceStore
                .getEnum(
                    key = "downloads_list_by",
                    serializer = ContentUtils(18),
                    defaultValue = SortOrder.DESCENDING,
                )
                .set(order)
            owner.getViewModel().listOrderPref.value = order
            popupWindow.dismiss()
        }
    }
}
