package app.main.coroutines

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.sources.DataCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import model.ContentFilter as FilterValue
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchWithLoading
import ui.home.list.FilterGroup

/**
 * The content-filter screen: which sources and filters are hidden, kept in the app preferences.
 */
class ContentFilterViewModel(
    val apiClient: ApiClient,
    val authSession: AuthSession,
    val dataCache: DataCache
) : BaseViewModel() {
    val preferences: AppPreferences = authSession.prefs

    /** True while the filters are being saved. */
    val loadingState = MutableLiveData<Boolean>()

    /** The chip rows (FilterGroup: a genre and the sites it is hidden on), the adapter's list. */
    val items = MutableStateFlow<Any>(emptyList<Any>())

    /** Failures of the load and the save, as toasts (FilterStateCollector kind 0). */
    val toastChannel = Channel<Any>(Channel.BUFFERED)
    val toasts: Flow<Any> = toastChannel.receiveAsFlow()

    /** One event a successful save (FilterStateCollector kind 1). */
    val savedChannel = Channel<Any>(Channel.BUFFERED)
    val savedEvents: Flow<Any> = savedChannel.receiveAsFlow()

    init {
        launchWithLoading(loadingState, Dispatchers.Default) { loadFilters() }
    }

    /**
     * One row a catalog genre, checked on the sites where the signed-in user's content filter
     * hides it; nothing is loaded while signed out.
     */
    suspend fun loadFilters() {
        val user = authSession.currentUser ?: return
        val saved = apiClient.userApi.getContentFilters(user.id, SourceResolver.defaultSource.source).orEmpty()
        val genres = dataCache.secondarySource.refresh(false).orEmpty()
            .filterIsInstance<app.filters.FilterGroup>().firstOrNull { it.tag == "genres" }?.items.orEmpty()
        items.value = genres.map { genre ->
            val sites = saved.filter { it.type == GENRE && it.value.toString() == genre.type }.map { it.siteId.toString() }
            FilterGroup(FilterValue(genre.title, genre.type, genre.siteIds), ArrayList(sites))
        }
    }

    companion object {
        /** The content-filter type of a hidden genre (GUESS: the screen saves genre filters only). */
        const val GENRE = "genre"
    }
}
