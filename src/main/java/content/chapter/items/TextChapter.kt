/*
 * Turns a chapter's JSON text into reader items. Text blocks become numbered Text items, images
 * become Image or Gallery items, and an EndTitle always closes the list. getItems parses the
 * content, then sends each format through createItem, which also sets each image's useRawUrl from
 * the chapter.
 */
package content.chapter.items

import app.editor.json.SpanJsonConverter
import app.util.parseContentJson
import org.json.JSONObject
import app.model.AttachmentGroup
import app.model.AttachmentRef
import app.model.AttachmentRef as ImageFormat
import app.model.LineBreakFormat
import app.model.SpanData
import app.model.TextFormat
import app.model.TextFormat2
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.client.data.model.image.AttachmentData
import ui.reader.adapter.BookPageItem
import ui.reader.adapter.EndTitle
import ui.reader.adapter.Gallery
import ui.reader.adapter.Image
import ui.reader.adapter.Text

public class TextChapter(
    public val content: String,
    public val images: List<AttachmentData>?,
    public val sourceId: String,
    notes: List<TeamWithLinks>?,
    chapter: Chapter,
    chapterId: Long,
    count: Int,
    hasDivider: Boolean,
) : ChapterBase(chapter, chapterId, notes, count, hasDivider) {
    /**
     * An AttachmentGroup's children must be AttachmentRef, or the cast throws. ref is changed in place so
     * useRawUrl follows chapter.hasTitle().
     */
    public fun createItem(ref: TextFormat, index: Int): BookPageItem {
        // The index only reaches Text, while Gallery and Image are built without it.
        return when {
            ref is AttachmentGroup -> Gallery(chapterId, ref.apply {
                children?.forEach { it.useRawUrl = chapter.hasTitle() }
            })
            ref is ImageFormat -> Image(chapterId, ref.apply { useRawUrl = chapter.hasTitle() })
            else -> Text(index, chapterId, listOf(ref))
        }
    }

    override fun getItems(): List<BookPageItem> {
        // The first parser runs first, and either a thrown exception or a null result leads to the
        // fallback below.
        val json = runCatching {
            SpanJsonConverter.parseJsonModel(JSONObject(content), images, true, sourceId)
        }.getOrNull() ?: run {
            // fall back to the second content layout; unparsable text yields no items
            val hasTitle = chapter.hasTitle()
            val jsonObject = try {
                JSONObject(content)
            } catch (e: Throwable) {
                null
            }
            // If the content isn't a JSON object, json stays null and the list holds only the
            // EndTitle.
            jsonObject?.parseContentJson(images, hasTitle, sourceId)
        }
        return buildList {
            // Real text blocks are numbered from 1 upward; blank text gets -1 and doesn't advance
            // the count, and neither do Image or Gallery results.
            var textIndex = 1
            json?.forEach { ref ->
                when (ref) {
                    is SpanData -> if (ref.payload.isNullOrEmpty()) {
                        // An empty span group still yields one Text with no content, fixed at
                        // index 1 and not counted.
                        add(Text(1, chapterId, emptyList()))
                    } else ref.payload?.forEach { data: TextFormat ->
                        val isPlaceholder =
                            data is TextFormat2 && data.text.trim().isEmpty()
                        add(createItem(data, if (isPlaceholder) -1 else textIndex).also {
                            if (it is Text && !isPlaceholder) {
                                textIndex++
                            }
                        })
                    }
                    else -> {
                        // At top level a LineBreakFormat also counts as a placeholder, which it
                        // doesn't inside a span group. Example: "a", a line break, " " and "b" get
                        // indices 1, -1, -1 and 2.
                        val isPlaceholder =
                            ref is LineBreakFormat || (ref is TextFormat2 && ref.text.trim().isEmpty())
                        add(createItem(ref, if (isPlaceholder) -1 else textIndex).also {
                            if (it is Text && !isPlaceholder) {
                                textIndex++
                            }
                        })
                    }
                }
            }
            add(EndTitle(chapter, notes, count, hasDivider))
        }
    }
}
