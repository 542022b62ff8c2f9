/*
 * When v gains focus, shows the soft keyboard for whichever view inside v holds focus; losing
 * focus does nothing. Both branches of the type switch act the same, so every type value behaves
 * identically.
 */
package app.ignore

import android.view.View
import app.ui.util.AppUtils

class FocusScrollListener(
    private val fragment: IgnoreListFragment,
    private val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 ->{
                if (hasFocus) AppUtils.showKeyboard(
                    context = fragment.requireContext(),
                    v = v.findFocus()
                )
            }

            else ->{
                if (hasFocus) AppUtils.showKeyboard(
                    context = fragment.requireContext(),
                    v = v.findFocus()
                )
            }

        }

    }

}
