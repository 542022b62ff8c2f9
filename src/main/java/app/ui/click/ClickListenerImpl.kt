package app.ui.click

import app.profile.StorageFragment
import app.profile.resetStorageAndDismiss
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import app.profile.ItemSelectListener
import app.profile.ProfileFragment
import app.ui.binding.ProfileBinding
import ru.zenvavo.R

/**
 * R8-merged click listener (kind switch) of the profile and storage settings.
 * Kind 6 (first = app.profile.ProfileFragment, second = its ProfileBinding): the gender row opens the
 * fragment's list popup of genders, whose pick ItemSelectListener (case 0) stores and shows.
 * Kind 7 (first = the storage sheet's shared path holder, second = app.profile.StorageFragment): the
 * default-storage row: clears the saved folder and closes the sheet.
 */
class ClickListenerImpl(val first: Any?, val kind: Int, val second: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            6 -> {
                val fragment = first as ProfileFragment
                val binding = second as ProfileBinding
                // The list position is the gender's id (0 = not set), as the profile save sends it.
                val genders = arrayListOf(*fragment.resources.getStringArray(R.array.genders))
                val popup = ListPopupWindow(fragment.requireContext(), null, R.attr.listPopupWindowStyle)
                popup.setAdapter(ArrayAdapter(fragment.requireContext(), R.layout.item_dropdown_text, genders))
                popup.anchorView = binding.containerAbout
                popup.setOnItemClickListener(ItemSelectListener(fragment, genders, binding, 0))
                fragment.dialog = popup
                popup.show()
            }
            7 -> (second as StorageFragment).resetStorageAndDismiss()
            else -> Unit
        }
    }
}
