package app.events

import androidx.fragment.app.Fragment
import app.catalog.fragment.CatalogFragment

/**
 * The list commit callback (an R8-merged kind switch Runnable) a page's adapter runs after a new
 * list is applied. Kind 2 = the folder page (CatalogFragment): its rows' spacing depends on their
 * neighbours, so the decorations are measured again.
 */
class FragmentEventCallback(val kind: Int, val fragment: Fragment) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (fragment as CatalogFragment).viewBinding?.recyclerView?.invalidateItemDecorations()
            else -> Unit
        }
    }
}
