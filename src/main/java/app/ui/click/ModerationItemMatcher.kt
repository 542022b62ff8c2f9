/*
 * Matches list items to a delegate: kind 0 accepts EndTitle, any other kind accepts ChapterStatus,
 * and a null item never matches.
 */
package app.ui.click

import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EndTitle

class ModerationItemMatcher(
    private val kind: Int
) : Function3<Any?, Any?, Int, Boolean> {

    override fun invoke(args: Any?, items: Any?, position: Int): Boolean {
        items as List<*>
        val ctx = args ?: return false
        return when (kind) {
            0 -> ctx is EndTitle
            else -> ctx is ChapterStatus
        }
    }
}
