/*
 * Reader event carrying the nullable chapters on the backward and forward sides.
 */
package app.reader2

import app.events.ReaderEvent
import ru.zenvavo.ui.content.data.Chapter

data class ChapterChangedEvent(
    val backward: Chapter?,
    val forward: Chapter?,
) : ReaderEvent
