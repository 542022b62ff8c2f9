package catalog

import android.view.View

/**
 * The filter buttons of the catalog screen: kind 0 (cancel) clears the filters, any other kind
 * (done) reloads the catalog with them.
 */
class ButtonClickListener(private val fragment: CatalogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.clearFilters()
            else -> fragment.setStateLoading(true)
        }
    }
}
