package app.tasks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.collection.edit.CollectionEditFragment
import app.comments2.BookmarkFragment
import app.comments2.MediaArgs
import app.media.list.TeamMembersFragment
import com.github.terrakok.cicerone.androidx.Creator
import person.ui.FavouriteFragment
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.feature.media.data.Media

/**
 * Creates the fragment of a title, team or person screen for the router. [kind] 2 and 5 open the
 * title page of the [captured] media (2 with the bookmark folder it is listed in as [extra], 5 from a
 * list whose row's [extra] fills in the page's arguments), 3 the collection editor of the captured
 * collection id (null: a new collection; [extra] its source id), 4 the team page of the captured team
 * ([extra] its source id), 6 the person page of the captured person. Kind 27 builds no screen: it is the reader page
 * menu's helper, holding the page and its image's uri ([data]) and the reader ([host]) that the menu's entries act on.
 */
class ActionDispatcher(
    private val captured: Any?,
    private val kind: Int,
    private val extra: Any?
) : Creator<FragmentFactory, Fragment> {
    /** Kind 27: the page and its image's uri. */
    val data: Any? get() = captured

    /** Kind 27: the reader showing the page. */
    val host: Any? get() = extra

    override fun create(argument: FragmentFactory): Fragment = when (kind) {
        2 -> BookmarkFragment().apply {
            arguments = bundleOf("media" to captured as Media).apply {
                (extra as Int?)?.let { putInt("bookmarkStatus", it) }
            }
        }
        3 -> CollectionEditFragment().apply {
            arguments = bundleOf("collectionId" to captured as Long?, "sourceId" to extra as String?)
        }
        4 -> TeamMembersFragment().apply {
            arguments = bundleOf("team" to captured as Team, "sourceId" to extra as String?)
        }
        5 -> BookmarkFragment().apply {
            // The list's row fills in its own arguments (a saved title's local version, a tab, ...).
            arguments = MediaArgs(captured as Media).also { (extra as? (Any?) -> Any?)?.invoke(it) }.args
        }
        else -> FavouriteFragment().apply {
            arguments = bundleOf("person" to captured as Person)
        }
    }
}
