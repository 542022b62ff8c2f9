package app.reader4

import ru.zenvavo.ui.content.data.Chapter

class ChapterDeferredAction(
    val reader: ReaderViewModel,
    val chapter: Chapter,
    val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Both actionId branches select the chapter first and then post its reading state.
        when (actionId) {
            0 -> {
                reader.selectChapter(chapter)
                reader.updateState()
            }
            else -> {
                reader.selectChapter(chapter)
                reader.updateState()
            }
        }
    }
}
