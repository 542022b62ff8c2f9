package app.profile

import ru.zenvavo.R
import android.view.View
import android.widget.AdapterView
import app.ui.binding.ProfileBinding as GenderBinding
import androidx.viewbinding.ViewBinding

/**
 * The roles of firstItem and secondItem depend on caseIndex. Case 0 takes the fragment and the
 * gender labels; other cases take the roles and the dialog. A wrong order throws
 * ClassCastException.
 * The profile editor's gender row (ClickListenerImpl kind 6) builds case 0; the role case stands in
 * ItemSelectListenerLibraryCopies.kt.
 */
class ItemSelectListener(
    private val firstItem: Any?, private val secondItem: Any?,
    private val binding: ViewBinding?, private val caseIndex: Int
) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        when (caseIndex) {
            0 -> {
                val fragment = firstItem as ProfileFragment
                val items = secondItem as ArrayList<String>
                val binding = binding as GenderBinding
                // index must be a valid position in items. The gender is stored as an
                // index-and-label pair.
                fragment.userCopy?.gender = Pair(index, items[index])
                val genderText = (fragment.userCopy?.gender?.second as String?)
                    ?: fragment.getString(R.string.not_chosen)
                binding.valueText.setText(genderText)
                fragment.dialog?.dismiss()
                // The field is cleared after dismiss so that no dismissed dialog is kept.
                fragment.dialog = null
            }
        }
    }
}
