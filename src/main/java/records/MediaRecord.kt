/*
 * Flattens a JSON entry holding a nested "media" object into a Media value plus a write time and
 * version, with a mutable state and selection set kept beside it; equality and hashing compare
 * media, state, selection and write time, leaving version out.
 */
package records

import android.util.ArraySet
import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.feature.media.data.Media

class MediaRecord(obj: JSONObject, selection: ArraySet<Pair<String?, Long>>? = null) {
  val writeTime: Long
  val media: Media
  val version: Int
  var state: Int = 0
  var selection: Set<Pair<String?, Long>>? = selection

  init {
    val mediaObj = obj.getJSONObject("media")
    val version = d_2.z("version", obj)?.toIntOrNull() ?: 0
    val id = mediaObj.getLong("id")
    // An empty "rusName" falls back to "name"; getString throws when a key it reads is missing.
    val name = mediaObj.getString("rusName").ifEmpty { mediaObj.getString("name") }
    val slugUrl = mediaObj.getString("slugUrl")
    val imageUrl = mediaObj.getString("imageUrl")
    val model = mediaObj.getString("model")
    val type = mediaObj.getString("sourceId")
    val mediaType = mediaObj.optJSONObject("type")?.let { d_2.z("title", it) } ?: ""
    // A missing "rating" gives an empty status; otherwise the first element of the pair computed
    // from it and the version is used.
    val status = mediaObj.optJSONObject("rating")?.let { d_2.v(it, version) }?.first as String? ?: ""

    media = Media(name, imageUrl, slugUrl, status, mediaType, model, type, id)
    this.version = d_2.z("version", obj)?.toIntOrNull() ?: 0
    // optLong gives 0 when "writeTime" is absent.
    this.writeTime = obj.optLong("writeTime")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MediaRecord) return false

    if (media != other.media) return false
    if (state != other.state) return false
    if (selection != other.selection) return false
    if (writeTime != other.writeTime) return false

    return true
  }

  override fun hashCode(): Int {
    var result = media.hashCode()
    result = 31 * result + state
    result = 31 * result + (selection?.hashCode() ?: 0)
    result = 31 * result + writeTime.hashCode()
    return result
  }
}
