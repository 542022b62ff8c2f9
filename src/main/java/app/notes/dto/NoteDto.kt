/*
 * Holds one note as a position string and its text, and serializes it to JSON under the same two
 * keys.
 */
package app.notes.dto

import app.auth2.JsonProvider
import org.json.JSONObject

data class NoteDto(
    val position: String,
    val text: String
) : JsonProvider {
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("position", position)
            put("text", text)
        }
    }
}
