package app.collections

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.zenvavo.R

/**
 * Titles of the user's own collections screen's tabs ([kind] 15, the one the caller passes): the
 * user's collections, then the collections the user follows (the favourites).
 */
class CollectionTabTitles(
    private val binding: Any?,
    private val kind: Int,
    private val fragment: CollectionsFragment2,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.my_collections_title else R.string.nav_favourites)
    }
}
