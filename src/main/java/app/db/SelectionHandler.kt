package app.db

import android.widget.PopupWindow
import app.notice.NoticeKind
import app.pages.ui.ControlsSection2
import ui.tabs.TabsFragment2

/**
 * Called with a shown popup list ([section]); kind 14 is the top lists' period picker (owner =
 * the top lists screen): the picked period becomes the screen's selected period, the tabs load
 * again for it and the popup closes.
 */
class SelectionHandler(
    private val section: ControlsSection2,
    private val kind: Int,
    private val owner: Any?,
) : (PopupWindow) -> Unit {
    override fun invoke(popup: PopupWindow) {
        when (kind) {
            14 -> section.setSelectionListener { index ->
                val fragment = owner as TabsFragment2
                fragment.viewModel.selectedSource.value = NoticeKind.values()[index]
                fragment.refresh()
                popup.dismiss()
            }
        }
    }
}
