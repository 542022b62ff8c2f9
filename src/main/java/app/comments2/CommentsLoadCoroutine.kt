/*
 * Loads a content item into a ContentViewModel and builds the state lists its screens observe. It
 * fetches the item, stores it in currentItem, picks a tab from its close view value and may set a
 * message in uiState. It then builds contentState from labeled field entries, contributor
 * sections, a genre and tag group, franchise and team sections, and a trailing loading row. Last,
 * it may set per-team branch states and runs two or three follow-up loaders in key order.
 */
package app.comments2

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import app.comments.items.LoadingItem
import app.filters.CrewList
import app.filters.ExpandableSection
import app.filters.FilterGroupState
import app.filters.FranchiseList
import app.filters.ItemList
import app.filters.NamedValue
import app.filters.TeamItem
import app.details.ChapterFilter
import app.reader.chapters.BranchQuery
import app.reader.chapters.BranchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.filter.IndependentFilter
import ru.zenvavo.client.model.person.Person

suspend fun ContentViewModel.loadCommentsContent(scope: CoroutineScope) {
    var chapter: ChapterFilter

    // Folders are fetched only for a logged-in user who has no folders yet and no local version.
    if (authManager.isLoggedIn() && (ownFoldersRepository.foldersState.value.isNullOrEmpty() && !hasLocalVersion())) {
        ownFoldersRepository.fetchFolders()
    }

    // runCatching keeps a failing fetch from propagating: the error is printed and the function
    // returns at the null check below.
    val result = runCatching { mediaRepository.getMedia(media, hasLocalVersion()) }

    val exception = result.exceptionOrNull()
    if (exception != null) {
        // A NotFoundException also sends a ChapterSyncEvent before that early return.
        if (exception is Resources.NotFoundException) {
            eventChannel.send(ChapterSyncEvent.instance)
        }
        exception.printStackTrace()
    }

    chapter = result.getOrNull() ?: return

    media.timestamp = chapter!!.id
    currentItem.value = chapter

    var tab: ContentTab? = null
    // contentTab stays null when no tab id matches the close_view value.
    for (t in ContentTab.values()) {
        if (t.id == chapter!!.closeView) {
            tab = t
            break
        }
    }
    contentTab = tab

    if (hasLocalVersion()) {
        // Chapter filters load in a separate Main-dispatcher coroutine, so this function does not
        // wait for them.
        viewModelScope.launch(Dispatchers.Main) {
            loadChapterFilters()
        }
    }

    // An excluded source sets its own message; otherwise a message is set only when
    // isLoginRequired returns false.
    if (isExcludedSource()) {
        branches.value = null
        uiState.value = listOf<BranchQuery>(
            BranchQuery(1, R.string.glide_not_reading_excluded_source, null)
        )
    } else if (!isLoginRequired()) {
        // Messages are checked in order: a positive page count first, then a match with the
        // AUTHORIZED tab, then a general unavailable message.
        val resId: Int? = if (chapter!!.pages > 0) {
            R.string.content_chapters_closed
        } else if (isSameTab(ContentTab.AUTHORIZED)) {
            R.string.content_login_required
        } else {
            R.string.content_unavailable
        }
        branches.value = null
        uiState.value = listOf<BranchQuery>(
            BranchQuery(1, resId!!, null)
        )
    }

    // A positive page count puts a single loading row into commentsState until the comments
    // arrive.
    if (chapter!!.pages > 0) {
        commentsState.value = listOf(LoadingItem)
    }

    val formFilters = ArrayList<NamedValue>()
    val bodyFilters = ArrayList<Any>()

    // Each field below becomes a labeled NamedValue only when it is present, and all of them go
    // into one ItemList.
    if (chapter!!.type != null) {
        formFilters.add(NamedValue("\u0422\u0438\u043f", listOf<Any?>(chapter!!.type), false))
    }

    val translator = chapter!!.scanlateStatus
    // When status and scanlate status share an id, they become one combined entry instead of two
    // separate ones.
    if (chapter!!.status != null && chapter!!.status!!.id == translator?.id) {
        val translatedStatus = listOf<IndependentFilter?>(chapter!!.status!!)
        formFilters.add(NamedValue("\u0421\u0442\u0430\u0442\u0443\u0441 / \u043f\u0435\u0440\u0435\u0432\u043e\u0434", translatedStatus, false))
    } else {
        if (chapter!!.status != null) {
            formFilters.add(NamedValue(
                "\u0421\u0442\u0430\u0442\u0443\u0441",
                listOf<IndependentFilter?>(chapter!!.status!!),
                false
            ))
        }
        if (translator != null) {
            formFilters.add(NamedValue("\u041f\u0435\u0440\u0435\u0432\u043e\u0434", listOf<IndependentFilter?>(translator), false))
        }
    }

    // An empty release date string adds no entry.
    chapter!!.releaseDate?.let { year ->
        if (year.isNotEmpty()) {
            formFilters.add(
                NamedValue(
                    "\u0413\u043e\u0434 \u0432\u044b\u0445\u043e\u0434\u0430", listOf(
                        IndependentFilter(year)
                    ), false
                )
            )
        }
    }

    chapter!!.format?.let { formats ->
        formFilters.add(NamedValue("\u0424\u043e\u0440\u043c\u0430\u0442", formats, false))
    }

    chapter!!.views?.let { views ->
        formFilters.add(NamedValue("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440\u044b", listOf<IndependentFilter?>(
            IndependentFilter(views)
        ), false))
    }

    if (formFilters.isNotEmpty()) {
        bodyFilters.add(ItemList(java.util.ArrayList<app.filters.DataValue>(formFilters)))
    }

    val authors = chapter!!.authors
    val artists = chapter!!.artists
    // A single author who is also the single artist, with the same id, is listed once with the
    // combined role, and no artist list is built.
    val isAuthorOrArtist = authors != null && authors.size == 1 && artists != null && artists.size == 1 && (authors[0] as Person).id == (artists[0] as Person).id

    val authorList = if (!authors.isNullOrEmpty()) CrewList(
        authors,
        if (isAuthorOrArtist) ContributorRole.AUTHOR_AND_ARTIST else ContributorRole.AUTHOR
    ) else null

    val artistList = if (!isAuthorOrArtist && artists != null && artists.isNotEmpty()) CrewList(artists, ContributorRole.ARTIST) else null

    val chapter2 = chapter!!
    val publishers = chapter2.publishers
    val publisherList = if (!publishers.isNullOrEmpty()) CrewList(publishers, ContributorRole.PUBLISHER) else null

    val crewItems = ArrayList<Any>()
    authorList?.let { crewItems.add(it) }
    artistList?.let { crewItems.add(it) }
    publisherList?.let { crewItems.add(it) }

    // The expandable section holds the author, artist and publisher lists in that order, skipping
    // any that are absent.
    if (crewItems.isNotEmpty()) {
        bodyFilters.add(ExpandableSection(9, null, false, crewItems))
    }

    val allFilters = ArrayList<IndependentFilter>()
    chapter!!.genres?.let { allFilters.addAll(it) }
    chapter!!.tags?.let { allFilters.addAll(it) }

    // This group is always added. Genres and tags are joined into its array, or it gets null when
    // both are missing or empty.
    bodyFilters.add(
        FilterGroupState(
            chapter!!.summary,
            chapter!!.restriction,
            if (allFilters.isEmpty()) null else allFilters.toTypedArray()
        )
    )

    // Franchise and team sections are added only when there is no local version.
    if (!hasLocalVersion()) {
        val franchiseList = chapter!!.franchise
        if (!franchiseList.isNullOrEmpty()) {
            bodyFilters.add(FranchiseList(franchiseList))
        }

        val teams = chapter!!.teams
        if (!teams.isNullOrEmpty()) {
            val teamItems = teams.map { team -> TeamItem(team) }
            bodyFilters.add(ExpandableSection(8, "\u041f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u0438", false, teamItems))
        }
    }

    // The loading row is always the final item.
    bodyFilters.add(app.filters.LoadingItem)
    contentState.value = bodyFilters

    val teams = chapter!!.teams
    // With more than one team, a source that is not excluded and isLoginRequired true, each team
    // gets a BranchState(null, true).
    if (teams != null && teams.size > 1 && !isExcludedSource() && isLoginRequired()) {
        val branchStates = ArrayList<BranchState>()
        for (i2 in teams.indices) {
            branchStates.add(BranchState(null, true))
        }
        branches.value = branchStates
    }

    // Loader keys depend on the case. With a comment: send is 0, additional content 1 and refresh
    // 2. With no comment and no local version: additional content 0 and refresh 1. With a local
    // version and no comment: refresh 0 and additional content 1.
    val cacheCondition = !hasLocalVersion() && comment == null
    val TYPE = if (cacheCondition) 0 else 1
    val map = HashMap<Int, suspend () -> Unit>(3)

    map[TYPE] = { loadAdditionalContent(chapter) }

    val functionViewModel = if (comment != null) 2 else (if (hasLocalVersion()) 0 else 1)
    map[functionViewModel] = { refreshComments(chapter) }

    if (comment != null) {
        map[0] = { sendComment(chapter) }
    }

    // The loaders run one after another in the order of their keys.
    val size = map.size
    // Counting from 0 up to size reaches every key because each case fills keys from 0 without
    // gaps. For example, a set comment gives keys 0, 1 and 2 with a size of 3.
    for (i in 0 until size) {
        map[i]?.invoke()
    }
}
