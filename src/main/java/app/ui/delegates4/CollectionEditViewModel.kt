package app.ui.delegates4

import android.text.Editable
import android.text.TextWatcher
import app.collections2.CollectionView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Watches the title input of a section row in the collection editor ([holder] shows an
 * EditingBlockTitle): each change is handed to [listener] as that section's new title.
 */
class CollectionEditViewModel(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val listener: CollectionView,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        listener.showMessage((holder.item as EditingBlockTitle).start, s?.toString())
    }
}
