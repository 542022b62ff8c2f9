/*
 * Reacts to Material slider value changes. Kind 0 treats the value as a reader item position: it
 * scrolls the reader fragment and updates the view-model state. Any other kind saves the value as
 * the reader_container_width int preference.
 */
package app.reader2

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import app.reader.settings2.ReaderSettingsFragment
import app.reader3.BookReaderFragment
import app.reader4.ReaderViewModel
import ru.zenvavo.ui.reader.book.BookReaderActivity

class ReaderSliderListener(private val kind: Int, private val target: Any) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as BookReaderActivity
                // Programmatic value changes arrive with fromUser false and are ignored.
                if (!fromUser) return
                val state = activity.viewModel.uiState.value ?: return
                val fragment = activity.supportFragmentManager.primaryNavigationFragment as? BookReaderFragment ?: return
                // The float is truncated, so 12.7 becomes position 12. If that equals the current
                // position, the method returns early.
                val index = value.toInt()
                if (state.position == index) return
                if (fragment.hasBinding()) {
                    fragment.recyclerView.scrollToPosition(index)
                    fragment.scrollToItem(index)
                }
                // State is updated even when the fragment has no binding to scroll.
                activity.viewModel.updateState(index)
            }
            else -> {
                val fragment = target as ReaderSettingsFragment
                if (!fromUser) return
                fragment.getViewModel().prefs.preferenceStore.intPreference(100, "reader_container_width").set(value.toInt())
            }
        }
    }
}
