package app.comments2

import app.details.ChapterFilter
import app.filters.CrewList
import app.filters.DataValue
import app.filters.ExpandableSection
import app.filters.FilterGroupState
import app.filters.FranchiseList
import app.filters.ItemList
import app.filters.NamedValue
import app.filters.TeamItem
import ru.zenvavo.client.model.filter.IndependentFilter

/**
 * The description tab's blocks of the loaded title [item], as the first commit's loadCommentsContent
 * builds them: the info rows (type, status / translation, year, format, views) in one ItemList (the
 * details list's info block), the crew, the summary with the genres and tags, then (no local
 * version) the franchises and the teams.
 */
fun ContentViewModel.detailsBlocks(item: ChapterFilter): List<Any> {
    val formFilters = ArrayList<DataValue>()
    item.type?.let { formFilters.add(NamedValue("Тип", listOf(it), false)) }
    val translator = item.scanlateStatus
    // When status and translation share an id, one combined row replaces the two.
    if (item.status != null && item.status.id == translator?.id) {
        formFilters.add(NamedValue("Статус / перевод", listOf(item.status), false))
    } else {
        item.status?.let { formFilters.add(NamedValue("Статус", listOf(it), false)) }
        translator?.let { formFilters.add(NamedValue("Перевод", listOf(it), false)) }
    }
    item.releaseDate?.takeIf { it.isNotEmpty() }?.let {
        formFilters.add(NamedValue("Год выхода", listOf(IndependentFilter(it)), false))
    }
    item.format?.let { formFilters.add(NamedValue("Формат", it, false)) }
    item.views?.let { formFilters.add(NamedValue("Просмотры", listOf(IndependentFilter(it)), false)) }

    val blocks = ArrayList<Any>()
    if (formFilters.isNotEmpty()) blocks.add(ItemList(formFilters))

    val authors = item.authors
    val artists = item.artists
    // A single author who is also the sole artist is listed once with the combined role.
    val authorAndArtist = authors?.size == 1 && artists?.size == 1 && authors[0].id == artists[0].id
    val crew = ArrayList<Any>()
    if (!authors.isNullOrEmpty()) {
        crew.add(CrewList(authors, if (authorAndArtist) ContributorRole.AUTHOR_AND_ARTIST else ContributorRole.AUTHOR))
    }
    if (!authorAndArtist && !artists.isNullOrEmpty()) crew.add(CrewList(artists, ContributorRole.ARTIST))
    if (!item.publishers.isNullOrEmpty()) crew.add(CrewList(item.publishers, ContributorRole.PUBLISHER))
    if (crew.isNotEmpty()) blocks.add(ExpandableSection(9, null, false, crew))

    val genres = ArrayList<IndependentFilter>()
    item.genres?.let { genres.addAll(it) }
    item.tags?.let { genres.addAll(it) }
    blocks.add(FilterGroupState(item.summary, item.restriction, if (genres.isEmpty()) null else genres.toTypedArray()))

    if (!hasLocalVersion()) {
        if (!item.franchise.isNullOrEmpty()) blocks.add(FranchiseList(item.franchise))
        val teams = item.teams
        if (!teams.isNullOrEmpty()) blocks.add(ExpandableSection(8, "Переводчики", false, teams.map { TeamItem(it) }))
    }
    return blocks
}
