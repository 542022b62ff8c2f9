package app.media.detail

import androidx.recyclerview.widget.RecyclerView
import app.comments2.ContributorRole
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.feature.media.data.Media

/**
 * Callbacks of the title-detail blocks (names, crew, teams, genre chips, similar titles), implemented
 * by the screens that show them.
 */
interface ChipSelectionListener {
    /** A title name was tapped: search by it. */
    fun onSearchQuery(title: String)

    /** A crew row with several persons was tapped: list that role. */
    fun onRoleClick(roles: ContributorRole)

    fun openPerson(person: Person)

    fun openTeam(team: Team)

    /** A genre/tag chip was tapped. */
    fun onFilterChanged(filter: IndependentFilter)

    /** A similar/related title was tapped. */
    fun openPreview(media: Media)

    /** Opens (type 1) or toggles (type 0) the item with this id; onLoaded gets the error or null. */
    fun onOpenItem(itemId: Long, type: Int, onLoaded: (Throwable?) -> Unit)

    /** A horizontal list of the block was created or touched. */
    fun onRecyclerReady(view: RecyclerView)
}
