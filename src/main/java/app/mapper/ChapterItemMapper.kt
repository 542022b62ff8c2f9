package app.mapper

import app.model.convertContentMediaItem
import org.json.JSONObject
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ui.home.model.ChapterDetailItem
import ui.home.model.ChapterItem
import java.text.SimpleDateFormat

/**
 * A latest-updates entry (the home feed's update row, a [ChapterDetailItem]): the title and its
 * newest chapter (metadata.last_item). Null when the entry has no last chapter. [formatter] reads
 * the chapter's date (created_at; 0 when missing or unreadable), [page] is the list page the entry
 * came from.
 */
fun JSONObject.convertChapterItem(formatter: SimpleDateFormat, page: Int): ChapterItem? {
    val lastItem = optJSONObject("metadata")?.optJSONObject("last_item") ?: return null
    val media = convertContentMediaItem()
    val chapterId = lastItem.getLong("id")
    val branches = lastItem.optString("branch_id").toLongOrNull()?.let { arrayListOf(Branch(chapterId, it)) }
    val chapter = Chapter(
        chapterId,
        branches,
        volume = lastItem.getString("volume"),
        number = lastItem.getString("number"),
        itemNumber = lastItem.optInt("item_number"),
    )
    val timestamp = runCatching { formatter.parse(lastItem.getString("created_at"))?.time }.getOrNull() ?: 0L
    return ChapterDetailItem(media, chapter, timestamp, 0, null, page)
}
