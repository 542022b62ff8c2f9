package app.util

import app.editor.json.SpanJsonConverter
import app.model.ContentBlock
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData

/**
 * A chapter's text in the block layout (a "blocks" array, each block's content under "data") as
 * content blocks, images included; [hasTitle] (raw image urls) is applied to the items later.
 */
fun JSONObject.parseContentJson(images: List<AttachmentData>?, hasTitle: Boolean, sourceId: String): List<ContentBlock>? =
    SpanJsonConverter.parseBlocks(optJSONArray("blocks"), images, true, sourceId)
