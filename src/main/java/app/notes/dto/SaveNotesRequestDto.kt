/*
 * Builds the JSON request body for saving notes, serializing each NoteDto in list order into the
 * content array.
 */
package app.notes.dto

import app.auth2.JsonProvider
import org.json.JSONArray
import org.json.JSONObject

data class SaveNotesRequestDto(
    val bookmarkId: Long,
    val bookmarkType: String,
    val content: List<NoteDto>,
    val itemId: Long,
    val itemType: String?,
    val numberFirst: String,
    val numberSecond: String
) : JsonProvider {
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("bookmark_id", bookmarkId)
            put("bookmark_type", bookmarkType)
            put("content", JSONArray().apply {
                content.forEach { put(it.toJson()) }
            })
            put("item_id", itemId)
            // org.json's put removes the key when the value is null, so item_type is left out when
            // itemType is null.
            put("item_type", itemType)
            put("number_first", numberFirst)
            // The property numberSecond is written under the key number_secondary.
            put("number_secondary", numberSecond)
        }
    }
}
