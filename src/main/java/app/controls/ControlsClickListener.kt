/*
 * Handles control clicks for UserContentFragment, chosen by kind: kind 0 opens a SectionsFragment
 * sheet with download, settings and sort sections; kinds 1 and 2 step the pagination page back or
 * forward within 1..totalPages and cancel any pending load; kind 3 opens a PagePickerDialog that
 * reports back to the fragment; kinds 4 and above request a media search.
 */
package app.controls

import android.view.View
import android.os.Bundle
import app.notice.SortOrder
import app.pages.ui.PagePickerDialog
import app.pages.ui.SectionsFragment
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

class ControlsClickListener(private val owner: UserContentFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val sortItems = SortOrder.entries.map { MenuItem(owner.getString(it.titleRes)) }
                val settingsItems = UserSettingsContinuation.entries.map { MenuItem(it.title) }
                val downloadItems = arrayListOf(MenuItem(owner.getString(2131951680)))
                downloadItems.addAll(DownloadSortKey.entries.map { MenuItem(it.title) })
                val settings = owner.viewModel.userSettings.value
                val sortOrder = owner.viewModel.sortOrder.value
                // indexOf gives -1 when the current key is not among the entries; for example, a
                // key at index 2 is selected as item 3, while -1 falls back to the leading item 0.
                val downloadIndex = DownloadSortKey.entries.indexOf(owner.viewModel.downloadSortKey.value)
                // The section starts with one extra item before the keys
                val downloadSelection = if (downloadIndex == -1) 0 else downloadIndex + 1
                // The last argument of each section is its selected index, and for settings and
                // sort an unknown value passes through as -1.
                val sections = arrayListOf(
                    ControlsSection(null, false, downloadItems, downloadSelection),
                    ControlsSection(owner.getString(R.string.sorting_title), true, ArrayList(settingsItems), UserSettingsContinuation.entries.indexOf(settings)),
                    ControlsSection(null, true, ArrayList(sortItems), SortOrder.entries.indexOf(sortOrder))
                )
                val title = owner.getString(2131952012)
                val bundle = Bundle().apply {
                    // The title key is only written when the string is non-empty.
                    if (title.isNotEmpty()) {
                        putString("title", title)
                    }
                    putParcelableArrayList("items", sections)
                }
                SectionsFragment().apply { arguments = bundle }.show(owner.childFragmentManager, "ControlsBottomSheet")
            }
            1 -> {
                // The lower bound is 1, so a click on the first page does nothing.
                if (owner.viewModel.pagination.page > 1) {
                    owner.viewModel.pagination.page--
                    owner.cancelPendingLoad()
                }
            }
            2 -> {
                // The upper bound is totalPages, so a click on the last page is ignored.
                if (owner.viewModel.pagination.page < owner.viewModel.pagination.totalPages) {
                    owner.viewModel.pagination.page++
                    owner.cancelPendingLoad()
                }
            }
            3 -> {
                // When totalPages is -1 the picker is not opened.
                if (owner.viewModel.pagination.totalPages != -1) {
                    val page = owner.viewModel.currentPage
                    val count = owner.viewModel.pagination.totalPages
                    val bundle = Bundle().apply { putInt("currentPage", page); putInt("totalPage", count) }
                    PagePickerDialog().apply { callback = owner; arguments = bundle }.show(owner.childFragmentManager, "PaginationBottomSheet")
                }
            }
            4 -> {
                owner.requestMediaSearch()
            }
            else -> {
                owner.requestMediaSearch()
            }
        }
    }
}
