package app.profile

import app.ui.binding.RoleBinding
import app.dialog.CommentDialogFragment
import app.models.Role

/**
 * The role-picker case R8 had merged into ItemSelectListener: no app file builds the listener with it
 * and its binding is lost. Left out of the build. Moved here verbatim.
 */
abstract class ItemSelectListenerLibraryCopies(private val firstItem: Any?, private val secondItem: Any?, private val binding: androidx.viewbinding.ViewBinding?, private val caseIndex: Int) {
    fun onItemClick(index: Int) {
        when (caseIndex) {
            else -> {
                val roleItems = firstItem as List<Role>
                val fragment = secondItem as CommentDialogFragment
                val binding = binding as RoleBinding
                val selectedItem = roleItems[index]
                val roleText = selectedItem.label
                binding.roleText.setText(roleText)
                fragment.selectedItem = selectedItem
                fragment.bindBanner(selectedItem)
                fragment.popupView?.dismiss()
                fragment.popupView = null
            }
        }
    }
}
