package app.ui.text

import app.model.AttachmentGroup
import app.model.AttachmentRef
import app.model.CodeFormat
import app.model.LineBreakFormat
import app.model.ListItem
import app.model.ListNode
import app.model.SeparatorFormat
import app.model.SpanData
import app.model.TextFormat
import app.model.TextFormat2
import app.model.ViewFormat
import kotlin.reflect.KClass

/**
 * The block classes RichTextBuilder knows how to render; createFormatter picks the handler of each.
 * CODE_BLOCK and RICH_LINK carry the base type, which no parsed block has as its own class, so
 * they are never matched.
 */
enum class FormatType(val formatClass: KClass<out TextFormat>) {
    LINE_BREAK(TextFormat2::class),
    HTML(SpanData::class),
    NESTED_SPAN(ListNode::class),
    BLOCK_QUOTE(AttachmentRef::class),
    NUMBERED_LABEL(SeparatorFormat::class),
    DISABLED(AttachmentGroup::class),
    BULLET_LINE(ViewFormat::class),
    PLAIN_LINK(LineBreakFormat::class),
    EMBEDDED_MEDIA(CodeFormat::class),
    MEDIA(ListItem::class),
    CODE_BLOCK(TextFormat::class),
    RICH_LINK(TextFormat::class)
}
