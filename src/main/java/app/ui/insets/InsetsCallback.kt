package app.ui.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import person.ui.FavouriteFragment

/**
 * Window-insets callback of a screen (view, insets, keyboard height); kind 1: the person page keeps
 * its toolbar below the status bar and its grid above the navigation bar.
 */
class InsetsCallback(private val kind: Int, private val target: Any?) : (View, Insets, Int) -> Unit {
    override fun invoke(view: View, insets: Insets, keyboardHeight: Int) {
        when (kind) {
            1 -> {
                val fragment = target as FavouriteFragment
                fragment.binding.toolbar.updatePadding(top = insets.top)
                fragment.binding.recyclerView.updatePadding(bottom = insets.bottom)
            }
        }
    }
}
