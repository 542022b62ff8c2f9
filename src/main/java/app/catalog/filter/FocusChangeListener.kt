/*
 * Hides the soft keyboard for a row's input field once that field loses focus, using the holder's
 * context. Both kinds behave the same way, and gaining focus does nothing.
 */
package app.catalog.filter

import android.view.View
import app.ui.util.AppUtils
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class FocusChangeListener(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>, val kind: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val holder = binding
                // v is asserted non-null, so a null view here would throw.
                if (!hasFocus) {
                    AppUtils.hideKeyboard(holder.context, v!!)
                }
                return
            }
            else -> {
                val holder = binding
                if (!hasFocus) {
                    AppUtils.hideKeyboard(holder.context, v!!)
                }
                return
            }
        }
    }

}
