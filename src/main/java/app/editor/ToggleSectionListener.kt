package app.editor

import android.view.View
import app.ui.binding.DialogTextEntryBinding

/**
 * Click listener that folds a dialog section open or shut; [kind] 3 toggles the (initially hidden)
 * section below the numbers row of the number entry dialog.
 */
class ToggleSectionListener(private val kind: Int, private val binding: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            else -> {
                val section = (binding as DialogTextEntryBinding).layoutEmpty
                section.visibility = if (section.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
