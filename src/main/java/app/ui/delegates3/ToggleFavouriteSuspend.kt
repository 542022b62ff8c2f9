/*
 * Toggles one item's favourite state on the server through addFavorite, then keeps the favourites
 * screen in step with the result. When the item is no longer a favourite, it is dropped from the
 * tab whose label equals itemMedia, and a FavouriteEventData is sent on eventSender. Any Throwable
 * is caught and printed; for an ApiException, its event is sent on as well.
 */
package app.ui.delegates3

import app.api.ApiException
import app.adapter.BaseItem
import api.SourceResolver
import kotlinx.coroutines.CoroutineScope

class ToggleFavouriteSuspend(
    val owner: FavouritesDataSource,
    val itemId: Long,
    val itemMedia: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result =
                owner.remoteSource.mediaRemoteSource.addFavorite(
                    itemId,
                    SourceResolver.defaultSource.siteId,
                    itemMedia
                )
            // Only a false first value (no longer a favourite) removes the item from the tab whose label equals
            // itemMedia.
            if (!result.first) {
                val tab = owner.tabs.firstOrNull { it.label == itemMedia }
                val items = tab?.pageFlow?.value
                val itemIndex = items?.indexOfFirst { (it as BaseItem).id == itemId } ?: -1
                // The item is read before removeResultAt, so the event still carries it. If no tab
                // or loaded item matches, the index stays -1 and nothing is removed or sent.
                val item = items?.getOrNull(itemIndex)
                if (itemIndex != -1) {
                    tab?.removeResultAt(itemIndex)
                }
                if (item != null) {
                    owner.eventSender.send(FavouriteEventData(item as BaseItem, result))
                }
            }
        } catch (e: Throwable) {
            if (e is ApiException) {
                owner.eventSender.send(e.event)
            }
            e.printStackTrace()
        }
    }
}
