package app.media.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import api.SourceResolver
import app.auth2.AppPreferences
import app.binding2.MemberItem
import app.auth2.AuthSession
import app.coroutines2.launchSafe
import app.media.continuation.FolderCache
import app.repository2.ContentRepository
import catalog.BaseFolderViewModel
import events.ValueHolder as SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.team.TeamExtended

class TeamViewModel(
    savedStateHandle: SavedStateHandle,
    sourceRepository: ContentRepository,
    ownFoldersRepository: FolderCache,
    val remoteSource: ApiClient,
    val authManager: AuthSession,
    val prefs: AppPreferences
) : BaseFolderViewModel(sourceRepository, remoteSource, authManager, ownFoldersRepository, savedStateHandle) {

    /**
     * The team argument is required; without the saved-state entry, building the view model
     * throws.
     */
    val team: Team = savedStateHandle["team"]!!

    var teamJob: Job? = null
    var membersJob: Job? = null

    /** Failures of the team's loads are printed; the view model's scope survives them. */
    val exceptionHandler = coroutines.LoadingErrorHandler(kotlinx.coroutines.CoroutineExceptionHandler)

    /** The running team reload (the retry button starts one only when none is active). */
    var loadJob: Job? = null

    /** The first load, kept apart from [loadJob] so that the subscribe button is not held up by it. */
    private var initJob: Job? = null

    val teamState = MutableStateFlow<TeamExtended?>(null)
    val favouriteState = MutableStateFlow<FavouriteData?>(null)

    // Участники команды (пользователь и роль); до загрузки — пять заглушек
    val membersState = MutableStateFlow<List<MemberItem>?>(buildList { repeat(5) { add(MemberItem()) } })

    val rosterState = MutableStateFlow<List<Any>?>(null)
    /**
     * Starts with a single EmptyMarker so the list is not empty before the first page arrives.
     */
    val placeholderState = MutableStateFlow<List<Any>>(arrayListOf(EmptyMarker))
    val isLoading2 = MutableStateFlow(false)

    var page2 = 1
    val refreshing = MutableLiveData(true)

    val events = Channel<Toast>(Channel.BUFFERED)

    val subscriptions = SingleLiveEvent<Pair<Any?, Any?>>()

    init {
        // The initial load runs on Dispatchers.Default, so LiveData updates in it go through
        // postValue.
        initJob = launchSafe(exceptionHandler, Dispatchers.Default) { TeamInitJob(this@TeamViewModel).run() }
    }

    /** The retry button's reload of the team page: runs the initial load again unless one is running. */
    fun reload() {
        if (loadJob?.isActive == true || initJob?.isActive == true) return
        loadJob = launchSafe(exceptionHandler, Dispatchers.Default) { TeamInitJob(this@TeamViewModel).run() }
    }

    /** The member strip's rows (the team's first members). */
    val contentState: MutableStateFlow<List<MemberItem>?>
        get() = membersState

    /** The favourites count changes: (label, count) for the team's fourth stat. */
    val actionEvent: SingleLiveEvent<Pair<Any?, Any?>>
        get() = subscriptions

    /** The team's title counts per site; the titles tab opens on a site that has titles. */
    var targetInfo: Array<Int>?
        get() = seasonCounts
        set(value) {
            seasonCounts = value
        }

    /** Picks the titles tab's site from the team's counts. */
    fun updateTargetState() = selectDefaultSortOrder()

    /** Posted once the team is loaded. */
    val contentLoaded = MutableLiveData<Unit>()

    /** Loads the filter groups and the user's folders of the titles tab. */
    suspend fun loadFolders() = refreshFolders()

    /** Loads a page of the team's titles ([append] adds it to the loaded ones). */
    suspend fun loadFolderItems(append: Boolean) = fetchPage(append)

    suspend fun loadFavourite() {
        // Failures are only logged, and favouriteState keeps its previous value.
        runCatching {
            favouriteState.value = remoteSource.teamSource.getTeamFavourite(team.id, SourceResolver.defaultSource.siteId)
        }.exceptionOrNull()?.printStackTrace()
    }

    @Throws(JSONException::class)
    suspend fun loadMembers() {
        // A null response sets membersState to null and drops the five placeholders.
        membersState.value = remoteSource.teamSource
            .getTeamUsers(SourceResolver.defaultSource.siteId, team.slugUrl)
            ?.map { MemberItem(user = it.first, name = it.second) }
    }

    // При first = true новая страница добавляется к уже загруженному списку
    suspend fun loadPage(first: Boolean) {
        val result = remoteSource.teamSource.getTeamChapters(SourceResolver.defaultSource.siteId, team.id, page2)
        val items = result?.first
        // With no items, the roster is cleared and the placeholder list holds a single NoDataItem.
        if (items == null) {
            rosterState.value = null
            placeholderState.value = arrayListOf(NoDataItem())
            return
        }
        // result.second is kept in isLoading2 and decides whether EmptyMarker trails the list.
        isLoading2.value = result.second
        if (first) {
            rosterState.value = rosterState.value?.plus(items)
        } else {
            rosterState.value = items
        }
        // For example, 20 rows with isLoading2 true give 21 entries: the rows, then EmptyMarker.
        placeholderState.value = buildList {
            rosterState.value?.let { addAll(it) }
            if (isLoading2.value) add(EmptyMarker)
        }
    }

    fun updateFavourite(triple: Triple<Boolean, Any?, Any?>) {
        // A copy is changed, so the previous favouriteState object is not edited in place. With no
        // stored value, a new team favourite is built.
        var data = favouriteState.value?.copy()
        if (data == null) {
            data = FavouriteData(sourceType = "team", sourceId = team.id, isSubscribed = triple.first)
        } else {
            data.isSubscribed = triple.first
        }
        favouriteState.value = data

        teamState.value?.let { extended ->
            val members = extended.members?.toMutableList()
            // Slot 4 is replaced only if it already exists, so a team with 3 members is left
            // unchanged. The pair is written as (third, second).
            if (members?.getOrNull(4) != null) {
                members[4] = Pair(triple.third as Int, triple.second as String)
                extended.members = members.toTypedArray()
            }
        }
        // Observers get (second, third), the reverse of the order written into members.
        subscriptions.postValue(Pair(triple.second, triple.third))
    }

    override fun appendFilters(builder: StringBuilder) {
        // Limits folder queries to this team. For example, id 7 appends
        // &target_id=7&target_model=team.
        builder.append("&target_id=${team.id}&target_model=team")
    }

}
