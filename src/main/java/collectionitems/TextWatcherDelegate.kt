package collectionitems

import android.text.Editable
import android.text.TextWatcher
import app.collections2.CollectionView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Passes the collection title typed in the editor's header row ([holder]) to [collectionView],
 * which keeps it through showTitle.
 */
class TextWatcherDelegate(
    private val collectionView: CollectionView,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        collectionView.showTitle(s?.toString())
    }
}
