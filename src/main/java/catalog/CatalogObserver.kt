/*
 * A callback object for the catalog fragment whose behavior is chosen by kind. Kinds 0, 1, 3 and 4
 * reload while keeping folder data, kind 2 reloads with cleared data, kind 5 redraws the header,
 * and any other kind treats the value as a view holder: it attaches a click listener to the root
 * and binds the holder. Each branch casts the value to the type its kind expects, so a value of
 * another type throws ClassCastException.
 */
package catalog

import app.click.ClickActionListener
import app.notice.SortOrder
import app.ui.binding.CoverDetailBinding2
import app.ui.bookmarks.AdapterDelegateBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import filters.Filter

internal class CatalogObserver(
    private val fragment: CatalogFragment2<*, *>,
    private val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val queryText = value as String
                fragment.reload(clearData = false)
            }
            1 -> {
                val query = value as String
                fragment.reload(clearData = false)
            }
            2 -> {
                val type = value as CatalogType
                fragment.reload(clearData = true)
            }
            3 -> {
                val filter = value as Filter
                fragment.reload(clearData = false)
            }
            4 -> {
                val sortOrder = value as SortOrder
                fragment.reload(clearData = false)
            }
            5 -> {
                val result = value as Unit
                fragment.refreshHeader()
            }
            else -> {
                // Item delegate setup for adapterDelegateViewBinding
                val viewHolder = value as AdapterDelegateViewBindingViewHolder<*, *>
                (viewHolder.binding as CoverDetailBinding2).root.setOnClickListener(
                    ClickActionListener(fragment, 8, viewHolder)
                )
                // The click listener is attached before binding, so the root already has it when
                // the holder is bound.
                viewHolder.bind(AdapterDelegateBinder(viewHolder, 4))
            }
        }
    }
}
