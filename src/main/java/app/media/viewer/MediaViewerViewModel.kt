/*
 * Builds the state for a media viewer from saved navigation arguments and, when a media record is
 * present, refreshes that state from a remote list of covers. The constructor reads urls,
 * position, media and coversCount from the SavedStateHandle. It seeds urlsFlow with one item per
 * URL, and coversFlow with blank cards or null. With media present, it then launches a background
 * job that sorts the fetched covers, remaps position to the matching cover and replaces both
 * flows. position and coverCount are plain vars, so that job may rewrite them after construction.
 */
package app.media.viewer

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import app.click.CarouselCard
import app.click.MainItem
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.feature.media.data.Media
import ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import app.ui.actions.getFranchiseService

class MediaViewerViewModel(
    savedStateHandle: SavedStateHandle,
    val remoteSource: ApiClient
) : BaseViewModel() {

    /**
     * Starts as the coversCount argument, or the URL count when that is absent. It becomes the
     * number of fetched covers once loading succeeds.
     */
    var coverCount = 0
    /**
     * A null media selects the static path: no fetch is made and coversFlow stays null.
     */
    val media: Media?
    val coversFlow: MutableStateFlow<List<CarouselCard>?>
    /**
     * Starts as an index into urls. After a fetch it is moved to the matching cover's index in the
     * sorted list, if there is a match.
     */
    var position = 0
    /**
     * The urls argument is required, and the !! throws if it is absent.
     */
    private val urls: Array<String> = savedStateHandle.get<Array<String>?>("urls")!!
    val urlsFlow: MutableStateFlow<List<MainItem>>

    init {
        position = savedStateHandle.get<Int?>("position") ?: 0
        media = savedStateHandle.get<Media?>("media")
        // For example, three urls and no coversCount argument give three placeholder cards.
        val coverCount = savedStateHandle.get<Int?>("coversCount") ?: urls.size
        this.coverCount = coverCount
        if (media != null) {
            // Cards with null thumbnails, one per expected cover, let the carousel lay out before
            // the real covers arrive.
            coversFlow = MutableStateFlow<List<CarouselCard>?>((0 until coverCount)
                .map { CarouselCard(null) })
            val mainItems: MutableList<MainItem> = ArrayList(urls.size)
            for (str in urls) {
                mainItems.add(MainItem(0, str, null, null))
            }
            urlsFlow = MutableStateFlow<List<MainItem>>(mainItems)
            // Loads the covers and replaces the placeholder items with them
            job = this.launchWithLoading(Dispatchers.Default) {

                    // A failed fetch is caught and printed, and the placeholder flows built above
                    // stay in place.
                    val result = runCatching {
                        remoteSource.getFranchiseService().fetchCovers(media.sourceId, media.slugUrl, media.model)
                    }
                    result.exceptionOrNull()?.printStackTrace()
                    val covers = result.getOrNull() ?: return@launchWithLoading
                    // An empty result also leaves the placeholders untouched.
                    if (covers.isEmpty()) return@launchWithLoading
                    // Sorting by order makes list indexes match display order, which the position
                    // remap below relies on.
                    val sortedCovers = covers.sortedWith(compareBy { it.order })
                    // Example: urls = [a, b], position 1, sorted defaults [b, a, c] gives index 0,
                    // so position becomes 0. If b were absent, position would stay 1.
                    val index = sortedCovers.indexOfFirst { cover ->
                        cover.urls.default == urls.getOrNull(position)
                    }
                    if (index != -1) {
                        position = index
                    }
                    this@MediaViewerViewModel.coverCount = sortedCovers.size
                    val candidate = sortedCovers.map { cover ->
                        MainItem(
                            cover.order,
                            cover.urls.default,
                            cover.urls.original,
                            cover.urls.thumbnail
                        )
                    }
                    // position and coverCount are updated before this emission, so a collector
                    // reacting to the new list reads the remapped index.
                    urlsFlow.value = candidate
                    // With a single cover, coversFlow keeps its placeholder cards instead of a
                    // one-card carousel.
                    if (this@MediaViewerViewModel.coverCount > 1) {
                        val candidate2 = sortedCovers.map { cover -> CarouselCard(cover.urls.thumbnail) }
                        coversFlow.value = candidate2
                    }

            }
        } else {
            // Without media there is no cover data, so coversFlow is null rather than an empty
            // list.
            coversFlow = MutableStateFlow<List<CarouselCard>?>(null)
            val mainItems2: MutableList<MainItem> = ArrayList<MainItem>(urls.size)
            val length = urls.size
            for (i in 0..<length) {
                mainItems2.add(MainItem(0, urls[i], null, null))
            }
            urlsFlow = MutableStateFlow<List<MainItem>>(mainItems2)
        }
    }
}
