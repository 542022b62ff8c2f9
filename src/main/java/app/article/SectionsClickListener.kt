package app.article

import androidx.fragment.app.Fragment
import app.list.ListItem

/** Taps in a page of the help screen: handed to the help screen ([FaqFragment]) that hosts it. */
class SectionsClickListener(private val fragment: Fragment) : (ListItem) -> Unit {
    override fun invoke(item: ListItem) {
        (fragment.requireParentFragment() as FaqFragment).onItemSelected(item)
    }
}
