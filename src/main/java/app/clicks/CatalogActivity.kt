package app.clicks

import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.TabbedPagerBinding
import app.ui.delegates3.PeopleSearchFragment

/**
 * Click on a toolbar button of a tabbed list screen; [kind] 12 is the favourites screen's first
 * button: it closes the open search (its icon is then a cross), otherwise it goes back (an arrow).
 */
class CatalogActivity(
    private val binding: TabbedPagerBinding,
    private val kind: Int,
    private val fragment: PeopleSearchFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            12 -> if (binding.card.isVisible) fragment.setSearchActive(false) else fragment.onBackPressed()
        }
    }
}
