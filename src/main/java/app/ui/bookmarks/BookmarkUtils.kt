/*
 * Helpers that derive label text and resume flags from a BookmarkMedia. Labels come from formatted
 * resource strings. The two time checks pass the last item's createdAt and a day window to
 * AppUtils.isTimedOut.
 */
package app.ui.bookmarks

import android.content.Context
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.content.data.Content
import app.ui.util.AppUtils
import java.util.concurrent.TimeUnit

object BookmarkUtils {
    /**
     * Takes the first case that applies. Positive item and total numbers are formatted together;
     * otherwise Chapter content gives its volume and number; otherwise a positive total alone is
     * formatted with "0" as the first number. Anything else returns null. Example: itemNumber 3
     * and totalNumber 10 yields the first string with "3" and "10".
     */
    fun buildProgressText(context: Context, data: BookmarkMedia): String? {
        val totalNumber: Int = data.totalNumber
        val itemNumber: Int = data.itemNumber
        if (itemNumber > 0 && totalNumber > 0) {
            return context.getString(
                2131951865,
                itemNumber.toString(),
                totalNumber.toString()
            )
        }
        val content: Content? = data.content
        if (content != null) {
            if (content is Chapter) {
                return context.getString(2131951866, content.volume, content.number)
            }
            // Non-chapter content stops here, so the total-only fallback is reached only when
            // content is null.
            return null
        }
        if (totalNumber > 0) {
            return context.getString(2131952560, "0", totalNumber.toString())
        }
        return null
    }

    fun needsResume(data: BookmarkMedia): Boolean {
        val dto: BookmarkMedia.LastItem? = data.lastItem
        if (dto == null || AppUtils.isTimedOut(dto.createdAt,
                TimeUnit.DAYS.toMillis(5L)
            )) {
            return false
        }
        // itemNumber 0 gives true, and itemNumber at or past totalNumber gives false. Otherwise
        // the result is true only when the last item's content id differs from the bookmark's;
        // item 4 of 10 with matching ids gives false.
        return data.itemNumber
                .let { itemNumber: Int -> if (itemNumber == 0) true else if (itemNumber >= data.totalNumber) false else dto.content?.id != data.content?.id }
    }

    /**
     * False when there is no last item, so a bookmark never opened counts as outside the window.
     */
    fun isWithin40Days(data: BookmarkMedia): Boolean {
        val dto: BookmarkMedia.LastItem? = data.lastItem
        return dto != null && !AppUtils.isTimedOut(
            dto.createdAt,
            TimeUnit.DAYS.toMillis(40L)
        )
    }

    fun buildChapterLabel(context: Context, content: Content, shortFormat: Boolean): String {
        if (content is Chapter) {
            return context.getString(
                if (shortFormat) 2131951778 else 2131952113,
                content.number
            )
        }
        // Non-chapter content yields an empty string; shortFormat only chooses between two
        // resource strings.
        return ""
    }
}
