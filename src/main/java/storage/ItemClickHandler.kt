package storage

import android.view.View
import android.widget.AdapterView
import app.comment.Comment2Binding
import app.dialog.CommentDialogFragment
import app.models.Role

/**
 * Row clicks of the comment dialog's type popup (kind 1): the picked type becomes the selected one,
 * its label goes to the type button's title and its banner is shown, then the popup is dismissed and
 * cleared so the next click on the button builds a fresh one.
 */
class ItemClickHandler(
    private val types: List<Role>,
    private val fragment: CommentDialogFragment,
    private val binding: Comment2Binding,
    private val kind: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            else -> {
                val selected = types[position]
                fragment.selectedItem = selected
                binding.titleView.text = selected.label
                fragment.bindBanner(selected)
                fragment.popupView?.dismiss()
                fragment.popupView = null
            }
        }
    }
}
