package app.ui.click

import android.widget.PopupWindow
import app.dao.periodButton
import app.notice.SourceEntry
import app.pages.ui.ControlsSection2
import app.ui.binding.TopViewsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.home.HomeFragment

/**
 * Called with a shown popup list ([picker]); kind 0 is the period choice of the home feed's
 * top-views block (callback = the home screen): a chosen period is stored as the "currently
 * reading" setting, shown on the row's period button, the feed reloads and the popup closes.
 */
class PickerSelectHandler(
    private val picker: ControlsSection2,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val callback: Any?,
    private val kind: Int,
) : (PopupWindow) -> Unit {
    override fun invoke(popup: PopupWindow) {
        when (kind) {
            0 -> picker.setSelectionListener { index ->
                val option = SourceEntry.values()[index]
                val fragment = callback as HomeFragment
                fragment.getViewModel().prefs.currentlyReading().set(option.id)
                (holder.binding as TopViewsBinding).periodButton.text = option.title
                fragment.getViewModel().refresh()
                popup.dismiss()
            }
        }
    }
}
