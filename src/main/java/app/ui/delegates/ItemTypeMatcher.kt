/*
 * Decides whether a list item belongs to a delegate by checking the item's class against the model
 * type tied to kind, and returns the result as a boxed Boolean.
 */
package app.ui.delegates

import app.search.model.CompetitionItem
import app.search.model.EpisodeItem
import app.search.model.SearchHeaderLabel
import app.search.model.SearchLabel
import app.search.model.SearchMediaItem
import app.search.model.SearchPersonItem
import app.search.model.SearchShowMore
import app.search.model.SearchSourceHeader
import app.search.model.SearchTeamItem
import app.search.model.SearchUserItem
import kotlin.jvm.functions.Function3

class ItemTypeMatcher(val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    // Tells whether the item at the given position belongs to this delegate.
    override fun invoke(items: Any?, items2: Any?, p2: Any?): Any? {
        // Only the first argument is tested and the other two are ignored. Kinds 0 to 8 map in
        // order, and any other value matches SearchSourceHeader.
        return when (kind) {
            0 -> items is EpisodeItem
            1 -> items is SearchLabel
            2 -> items is SearchHeaderLabel
            3 -> items is CompetitionItem
            4 -> items is SearchPersonItem
            5 -> items is SearchTeamItem
            6 -> items is SearchMediaItem
            7 -> items is SearchUserItem
            8 -> items is SearchShowMore
            else -> items is SearchSourceHeader
        }
    }
}
