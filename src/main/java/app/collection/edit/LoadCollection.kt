/*
 * Fetches the collection by collectionId and copies its fields into the view model. It always
 * finishes with emitSections, so a null response still replaces the placeholder with the default
 * editor.
 */
package app.collection.edit

import blocks.EditingBlock
import org.json.JSONObject
import api.SourceResolver
import app.collections2.CollectionTab
import ru.zenvavo.client.data.model.image.AttachmentData

suspend fun CollectionViewModel.loadCollection() {
    val collection = apiClient.collectionApi.fetchCollection(collectionId!!, SourceResolver.DEFAULT.id)
    if (collection != null) {
        // With actionType 2, title, persons and summary stay unset, and only blocks, flags and
        // type are copied.
        if (actionType == null || actionType != 2) {
            title = collection.title
            selectedPersons = collection.persons as List<AttachmentData>?
            collection.summary?.let {
                formatted = textFormatter.format(JSONObject(it), selectedPersons)
            }
        }
        collection.items?.let { sections = it as ArrayList<EditingBlock> }
        isPublic = collection.isPublic
        isFavorite = collection.isFavorite
        isOwner = collection.isOwner
        // An unknown type key leaves collectionType unchanged.
        CollectionTab.values().firstOrNull { it.key == collection.type }?.let { collectionType = it }
    }
    emitSections()
}
