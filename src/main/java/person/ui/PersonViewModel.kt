package person.ui

import kotlinx.coroutines.Job
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import api.SourceResolver
import app.auth2.AuthSession
import app.db.CallbackDispatcher
import app.media.continuation.FolderCache
import app.repository2.ContentRepository
import catalog.BaseFolderViewModel
import events.ValueHolder
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.person.Person
import ui.base.BaseViewModel.Companion.launchWithLoading as launchWithLoadingState
import kotlin.Triple
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Dispatchers

class PersonViewModel(
    sourceRepository: ContentRepository,
    val remoteSource: ApiClient,
    val authManager: AuthSession,
    ownFoldersRepository: FolderCache,
    savedStateHandle: SavedStateHandle
) : BaseFolderViewModel(
    sourceRepository,
    remoteSource,
    authManager,
    ownFoldersRepository,
    savedStateHandle
) {

    /**
     * Saved-state arguments; any of these may be null, and the load in init picks between slug and
     * person.
     */
    val model = savedStateHandle.get<String>("model")
    val slug = savedStateHandle.get<String>("slug")
    val person = savedStateHandle.get<Person>("person")

    var currentJob: Job? = null
    val personState = MutableStateFlow<ExtendedPerson?>(null)
    val favouriteState = MutableStateFlow<FavouriteData?>(null)
    val favouriteFlag = MutableLiveData(true)
    val pendingFavouriteFlag = MutableLiveData(true)
    val favouriteEvents = ValueHolder<Pair<Any?, Any?>>()
    val actionChannel = Channel<Any?>(Channel.BUFFERED)
    val isSaving = MutableLiveData(false)
    /** Set once a person load has published the person and its favourite state (PersonLoadLambda). */
    val loaded = MutableStateFlow<Unit?>(null)

    override fun loadingLiveData(): MutableLiveData<Boolean> {
        return this.favouriteFlag
    }

    init {
        // The person is loaded, then the first page of its titles (as ReloadLambda); a failure
        // starts that reload once more (CallbackDispatcher kind 7).
        launchWithLoadingState(this.isSaving, Dispatchers.Default) {
            loadPerson()
            // The titles' request names the loaded person (appendFilters), so it waits for one.
            if (personState.value != null) fetchFavourite(false)
        }.invokeOnCompletion { if (it != null) CallbackDispatcher(7, this)(it) }
    }

    /**
     * Loads the person and its favourite state (PersonLoadLambda's reading): the opened person's
     * own slug and model win over the saved arguments, so a person opened from a list (which
     * carries no slug argument) is fetched too; an absent model is sent as an empty string.
     */
    suspend fun loadPerson() {
        val slug = person?.slugUrl ?: slug ?: return
        val model = person?.model ?: model ?: ""
        val response = remoteSource.mediaRemoteSource.fetchTitle(SourceResolver.defaultSource.siteId, model, slug) ?: return
        personState.value = response.first
        favouriteState.value = response.second
        // The page's header and favourite button show once the person is loaded (StateBinder 0)
        pendingFavouriteFlag.postValue(false)
        // The person's title counts per site (scores) give the titles' filter row its count and site
        seasonCounts = response.first.scores
        selectDefaultSortOrder()
    }

    /**
     * Loads the person's titles after the person: the first page, or with [append] the next one
     * added to the loaded ones (the retry of the person page passes false).
     */
    suspend fun fetchFavourite(append: Boolean) = fetchPage(append)

    public override fun appendFilters(builder: StringBuilder) {
        // Call only after personState holds a loaded person; the !! throws otherwise.
        val personId = personState.value!!.id
        val model = personState.value?.model ?: this.model
        // Falls back to the saved model when the loaded person has none. For id 42 and model "m"
        // this appends "&target_id=42&target_model=m".
        builder.append("&target_id=$personId&target_model=$model")
    }

    companion object {
        @JvmStatic
        fun applyFavouriteResult(viewModel: PersonViewModel, data: Triple<Boolean?, Any?, Any?>) {
            val personValue = viewModel.favouriteState
            // Work on a copy so the state flow sees a new value
            var next = personValue.value?.copy()
            // With no favourite data yet, a fresh entry is built from the loaded person. This
            // needs personState set and data.b non-null.
            next = if (next == null) FavouriteData(
                viewModel.personState.value!!.model,
                viewModel.personState.value!!.id,
                data.first!!
            ) else {
                next.isSubscribed = data.first!!
                next
            }
            personValue.value = next
            viewModel.personState.value?.let {
                val items = if (it.credits != null) {
                    it.credits!!.toMutableList()
                } else null
                // Only replaces the credits entry at index 4, and only when the array has at least
                // five entries and that one is non-null. A new array is assigned rather than
                // mutated in place.
                if (items != null && items.getOrNull(4) != null) {
                    items[4] = Pair(data.third as Int, data.second as String)
                    it.credits = items.toTypedArray()
                }
            }
            // Emitted after both states are updated, so observers see the new values.
            viewModel.favouriteEvents.setValue(Pair(data.second, data.third))
        }
    }
}
