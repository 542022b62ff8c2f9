package app.filters

import android.view.View
import app.clipboard.ClipboardUtils
import app.media.detail.ChipSelectionListener
import app.ui.binding.DoubleRowBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Long click on a title-detail info row: copies the row's title to the clipboard. Callers pass
 * [kind] 0, the only kind.
 */
class DetailsLongClickListener(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val callbacks: ChipSelectionListener,
    private val kind: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        ClipboardUtils.copyToClipboard((holder.binding as DoubleRowBinding).titleText.text.toString())
        return true
    }
}
