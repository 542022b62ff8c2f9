/*
 * Turns a click on a search-results row into a call on SearchResultsFragment, with an integer kind
 * fixed at construction choosing the call. Kind 1 passes the row's FilterState media to
 * openPreview. Kind 0 and every other value pass the row's id to onOpenItem, each with its own
 * integer argument and its own AdapterDelegateBinder.
 */
package app.filters

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.actions.SearchResultsFragment
import app.ui.delegates2.AdapterDelegateBinder

class DelegateClickListener : View.OnClickListener {
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>
    private val kind: Int   // 0 and any other value open the item by id, 1 opens the preview
    private val presenter: SearchResultsFragment

    /**
     * The two-argument form always builds a kind-1 listener, so its clicks go to the preview.
     */
    constructor(presenter: SearchResultsFragment, holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        this.presenter = presenter
        this.holder = holder
        this.kind = 1
    }

    /** Dispatch by kind */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, presenter: SearchResultsFragment, kind: Int) {
        this.presenter = presenter
        this.holder = holder
        this.kind = kind
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // A FilterState with a null id ignores the click. An item of any other type throws
                // ClassCastException.
                val id = (holder.item as FilterState).id ?: return
                presenter.onOpenItem(id, 0, AdapterDelegateBinder(holder, 14))
            }
            1 -> {
                val state = holder.item as FilterState
                presenter.openPreview(state.media)
            }
            else -> {
                val id = (holder.item as FilterState).id ?: return
                presenter.onOpenItem(id, 1, AdapterDelegateBinder(holder, 13))
            }
        }
    }
}
