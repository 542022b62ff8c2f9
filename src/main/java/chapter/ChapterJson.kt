/*
 * Turns a JSON object into a Chapter, or returns null when the check against "chapter" fails. A
 * missing id, volume or number throws JSONException, while missing optional fields fall back to
 * defaults.
 */
package chapter

import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

object ChapterJson {
    fun fromJson(item: JSONObject, progress: Int = 0): Chapter? {
        return if (d_2.z("model", item) == "chapter") {
            val id = item.getLong("id")
            Chapter(
                id = id,
                // A chapter with a branch id gets a single branch entry
                branches2 = d_2.z("branch_id", item)?.toLongOrNull()?.let { listOf(Branch(id, it)) },
                volume = item.getString("volume"),
                number = item.getString("number"),
                name = d_2.z("name", item).orEmpty(),
                itemNumber = item.optInt("number"),
                progress = progress,
                branchId = item.optLong("branch_id", -1),
            )
        } else {
            null
        }

    }
}
