/*
 * Saves the collection from the view model's fields plus the given summary JSON and images. On
 * success it sends CreateEventData with the saved result on events.
 */
package app.collection.edit

import errors.ToastException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData

suspend fun CollectionViewModel.submitCollection(data: JSONObject?, images: ArrayList<AttachmentData>) {
    try {
        // collectionType and title must be set, or !! throws and the error is only printed. An
        // empty image list is sent as null.
        val collection = apiClient.collectionApi.saveCollection(
            sourceId, collectionType!!.key, title!!, data,
            if (images.isEmpty()) null else images,
            isOwner, isFavorite, isPublic,
            ArrayList(sections.map { it.serialize() }),
            authManager.authUser,
            if (isExistingCollection()) collectionId else null
        )
        events.send(CreateEventData(collection))
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops.
        if (e is CancellationException) throw e
        // Only ToastException errors reach the user; all other errors are just printed.
        if (e is ToastException) {
            events.send(e.toast)
        }
        e.printStackTrace()
    }
}
