/*
 * Converts rich text between JSON documents and app models: it parses JSON nodes into ContentBlock
 * lists, and it writes a styled Editable back out as JSON paragraph, list, blockquote, rule and
 * spoilerInline nodes. Parsing starts at parseJsonModel or parseBlocks and recurses through
 * parseNode and parseChildren. docVersion picks between the version 1 layout (children plus attrs)
 * and the version 2 layout (content under "data"). Writing starts at appendBlockquotes, which cuts
 * the text at quote spans and passes each piece to appendParagraphs. That method walks the piece
 * line by line, groups list items and multi-line spoilers, and gets each line's inline nodes from
 * buildSpoilerContent and buildInlineContent. buildInlineContent turns character spans into marked
 * ranges through applyMark, then writes text nodes for those ranges and for the gaps between them.
 */
package app.editor.json

import android.graphics.Typeface
import android.text.Editable
import android.text.Layout
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import api.SourceResolver
import document.NodeType
import kotlin.jvm.internal.Ref
import app.model.AttachmentGroup
import app.model.AttachmentRef
import app.model.CodeFormat
import app.model.ContentBlock
import app.model.LineBreakFormat
import app.model.SeparatorFormat
import app.model.ListItem
import app.model.ListNode
import app.model.SpanData
import app.model.TextFormat2
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.ui.widgets.input.style.HeadingSpan
import spans.DotBulletSpan
import spans.OrderedBulletSpan
import spans.RoundedBackgroundSpan
import spans.ViewReplacementSpan
import app.spans.ToggleSpan
import app.spans.UnderlineLabelSpan
import app.work.data.ThemeAttrs

object SpanJsonConverter {

    // ═══════════════════════════════════════════════════════════════════════════
    //  JSON → content blocks
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Parses a JSON model (a single node or an array of nodes) into content blocks.
     *
     * @param jsonModel     Parsed JSON root.
     * @param attachments   Attachments that image nodes refer to by name.
     */
    fun parseJsonModel(
        jsonModel: Any?,
        attachments: List<AttachmentData>?,
        withAttachments: Boolean,
        sourceId: String = SourceResolver.defaultSource.id
    ): List<ContentBlock>? = when (jsonModel) {
        is JSONObject -> {
            // A single object is parsed as version 1, and the result is null when its type is
            // unknown or it yields no blocks; the array case below gives an empty list instead.
            parseNode(jsonModel, attachments, withAttachments, sourceId = sourceId, docVersion = 1f)
        }
        is JSONArray -> {
            // Each element's blocks are flattened into one list, in order. Elements with unknown
            // types or no output add nothing, so an array of only such nodes gives an empty list,
            // not null.
            buildList {
                if (jsonModel.length() > 0) {
                    for (i in 0 until jsonModel.length()) {
                        // getJSONObject throws when an element is not a JSON object, so one such
                        // entry ends the whole parse with an exception.
                        parseNode(jsonModel.getJSONObject(i), attachments, withAttachments, sourceId = sourceId, docVersion = 1f)
                            ?.let { addAll(it) }
                    }
                }
            }
        }
        else -> null
    }

    /**
     * Parses the block layout (a root "blocks" array whose blocks keep their content under "data",
     * the version 2 nodes) into content blocks; null without blocks.
     */
    fun parseBlocks(
        blocks: JSONArray?,
        attachments: List<AttachmentData>?,
        withAttachments: Boolean,
        sourceId: String,
    ): List<ContentBlock>? = blocks?.let { arr ->
        buildList {
            // Same flattening as the array case of parseJsonModel, but with docVersion 2, so
            // paragraphs, headings and images read their "data" object. An empty array gives an
            // empty list.
            for (i in 0 until arr.length()) {
                parseNode(arr.getJSONObject(i), attachments, withAttachments, sourceId = sourceId, docVersion = 2f)
                    ?.let { addAll(it) }
            }
        }
    }

    /** Parses a [JSONObject] into a list of [ContentBlock], or null if its type is unknown or it yields nothing. */
    private fun parseNode(
        node: JSONObject,
        attachments: List<AttachmentData>?,
        withAttachments: Boolean,
        sourceId: String,
        docVersion: Float,
    ): ArrayList<ContentBlock>? {
        // An unknown or missing type name ends this node with null, and its children are never
        // visited.
        val nodeType = NodeType.fromName(node.optString("type")) ?: return null

        // Each branch adds zero or more blocks, and the final takeIf turns an empty result into
        // null, so callers can skip nodes that produce nothing.
        return ArrayList<ContentBlock>().apply {
            when (nodeType) {
                // The document root: its children are the blocks, as if given as an array.
                NodeType.DOC -> addAll(parseChildren(node, attachments, withAttachments, sourceId = sourceId, docVersion = docVersion))

                NodeType.TEXT -> add(parseTextNode(node))

                // Headings are not told apart from paragraphs here; whatever tells them apart
                // travels in the attrs map (v1) or inside the parsed data object (v2).
                NodeType.PARAGRAPH, NodeType.HEADING -> {
                    // In v2 a block without a "data" object adds nothing and is dropped by the
                    // takeIf at the end.
                    if (docVersion >= 2f) {
                        // v2: the block content is stored under "data"
                        node.optJSONObject("data")?.let { add(parseTextNode(it)) }
                    } else {
                        // v1: child nodes plus string attributes
                        val items = parseChildren(node, attachments, withAttachments, sourceId = sourceId, docVersion = docVersion)
                        // Every attribute value is read with getString, so the map holds strings.
                        // An absent or empty attrs object gives an empty map, which is passed on
                        // as null.
                        val attrs = buildMap {
                            node.optJSONObject("attrs")?.let { a ->
                                a.keys()?.forEach { k -> put(k, a.getString(k)) }
                            }
                        }
                        add(SpanData(items, attrs.takeIf { it.isNotEmpty() }))
                    }
                }

                // Blockquotes use the v1 shape (children plus string attrs) whatever the
                // docVersion, and they produce the same SpanData type as a v1 paragraph.
                NodeType.BLOCKQUOTE -> {
                    val items = parseChildren(node, attachments, withAttachments, sourceId = sourceId, docVersion = docVersion)
                    val attrs = buildMap {
                        node.optJSONObject("attrs")?.let { a ->
                            a.keys()?.forEach { k -> put(k, a.getString(k)) }
                        }
                    }
                    add(SpanData(items, attrs.takeIf { it.isNotEmpty() }))
                }

                // Code blocks keep only their parsed children; any attrs on the node are not read.
                NodeType.CODE_BLOCK -> {
                    val items = parseChildren(node, attachments, withAttachments, sourceId = sourceId, docVersion = docVersion)
                    add(CodeFormat(items))
                }

                // Rules and hard breaks carry no data, so one shared value is added for each.
                NodeType.HORIZONTAL_RULE -> add(SeparatorFormat)

                NodeType.HARD_BREAK -> add(LineBreakFormat)

                NodeType.BULLET_LIST, NodeType.ORDERED_LIST -> {
                    // Both list kinds build one ListNode; the flag is true for bullet lists and
                    // false for ordered ones.
                    val list = ListNode(nodeType == NodeType.BULLET_LIST)
                    // Numbering counts only accepted listItem children, starting at 1. For
                    // example, content [listItem, paragraph, listItem] gives indices 1 and 2, and
                    // the paragraph is dropped.
                    var itemIndex = 1
                    // A missing "content" array leaves items null, while an empty one gives an
                    // empty list.
                    list.items = node.optJSONArray("content")?.let { arr ->
                        if (arr.length() <= 0) emptyList()
                        else (0 until arr.length()).mapNotNull { i ->
                            arr.optJSONObject(i)?.let { itemNode ->
                                if (NodeType.fromName(itemNode.optString("type")) == NodeType.LIST_ITEM) {
                                    // Only the first child of an item is descended into, and its
                                    // children become the item's blocks; any later children of the
                                    // item are not read.
                                    val itemContent = itemNode.optJSONArray("content")
                                    val firstChild = itemContent?.optJSONObject(0)
                                    val blocks = if (itemContent != null && firstChild != null)
                                        parseChildren(firstChild, attachments, withAttachments, sourceId = sourceId, docVersion = docVersion)
                                    else null
                                    // Each item keeps a reference to its ListNode, and content is
                                    // null when the item has no content. itemIndex++ runs only
                                    // here, after an item is accepted.
                                    ListItem(content = blocks, listNode = list, index = itemIndex++)
                                } else null
                            }
                        }
                    }
                    // The list is added even when it has no items.
                    add(list)
                }

                NodeType.LIST_ITEM -> {
                    // handled by parent
                }

                NodeType.IMAGE -> {
                    // With withAttachments false, images are skipped entirely in both versions.
                    if (withAttachments) {
                        if (docVersion >= 2f) {
                            // v2: data.file.url (media node)
                            val data = node.optJSONObject("data")
                            val file = data?.optJSONObject("file")
                            // The url is read only when both data and file exist; without it
                            // nothing is added.
                            val fileUrl = if (data != null && file != null) com.bumptech.glide.d_2.z("url", file) else null

                            fileUrl?.let { url ->
                                val attachment = AttachmentData(url = com.bumptech.glide.d_2.C(url, sourceId))
                                // data is non-null whenever fileUrl is, which the !! relies on.
                                // withBorder, false when absent, sets withThumbnail.
                                add(AttachmentRef(attachment, withThumbnail = data!!.optBoolean("withBorder"), sourceId = sourceId))
                            }
                        } else if (attachments != null) {
                            // v1: attrs.images[].image refers to attachment names
                            val attrs = node.optJSONObject("attrs")
                            val images = attrs?.optJSONArray("images")
                            // Gallery mode depends on the number of image entries, not on how many
                            // of them match. Two entries with one match still give a single
                            // AttachmentRef with fullSize true.
                            val isGallery = (images?.length() ?: 0) > 1

                            val group = mutableListOf<AttachmentRef>()

                            images?.takeIf { it.length() > 0 }?.let { arr ->
                                for (i in 0 until arr.length()) {
                                    // getJSONObject and getString throw on a non-object entry or a
                                    // missing "image" key, unlike the opt calls used elsewhere.
                                    val imageNode = arr.getJSONObject(i)

                                    // Only the first attachment with a matching name is used;
                                    // unmatched names are skipped without any error.
                                    attachments.firstOrNull { it.name == imageNode.getString("image") }?.let { attr ->
                                        group.add(AttachmentRef(attr, fullSize = isGallery, sourceId = sourceId))
                                    }
                                }
                            }

                            // Two or more matched refs become one AttachmentGroup block, a single
                            // ref is added on its own, and no match adds nothing.
                            if (group.size > 1)
                                add(AttachmentGroup(group))
                            else
                                addAll(group)
                        }
                    }
                }

                else -> {}
            }
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Parses a text node: its text, the type names of its marks (bold, italic, link...) and the
     * attributes of those marks (a link's href). Marks and attributes are null when there are none.
     */
    private fun parseTextNode(node: JSONObject): TextFormat2 {
        // Non-object entries in marks are dropped, and an absent or empty marks array leaves marks
        // null.
        val marks = node.optJSONArray("marks")?.takeIf { it.length() > 0 }?.let { arr ->
            (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
        }
        // Marks without a type name are left out of the type list, but their attrs are still
        // merged below.
        val markTypes = marks?.mapNotNullTo(ArrayList<Any>()) { it.optString("type").ifEmpty { null } }
        // The attributes of all marks go into one map, so when two marks share a key the later
        // mark's value wins.
        val attrs = LinkedHashMap<Any?, Any?>()
        marks?.forEach { mark ->
            mark.optJSONObject("attrs")?.let { a -> a.keys().forEach { k -> attrs[k] = a.opt(k) } }
        }
        // A missing "text" key falls back to optString's default; empty type lists and attribute
        // maps are passed as null.
        return TextFormat2(node.optString("text"), markTypes?.takeIf { it.isNotEmpty() }, attrs.takeIf { it.isNotEmpty() })
    }

    /** Parses the `content` children of a node into a list of [ContentBlock]. */
    private fun parseChildren(
        node: JSONObject,
        attachments: List<AttachmentData>?,
        withAttachments: Boolean,
        sourceId: String,
        docVersion: Float,
    ): List<ContentBlock> = buildList {
        // List(...) serves only to run parseNode for each index, and its own result is thrown
        // away; the blocks go into the buildList receiver. Unknown or empty children add nothing.
        node.optJSONArray("content")?.takeIf { it.length() > 0 }?.let { arr ->
            List(arr.length()) { i ->
                parseNode(arr.getJSONObject(i), attachments, withAttachments, sourceId = sourceId, docVersion = docVersion)?.let { addAll(it) }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    //  Editable → JSON
    // ═══════════════════════════════════════════════════════════════════════════

    /** Serializes the paragraphs of [editable] up to [endIndex] into [jsonArray], wrapping quoted ranges in blockquote nodes. */
    fun appendBlockquotes(jsonArray: JSONArray, editable: Editable, endIndex: Int) {
        // The range is cut at every start and end of a RoundedBackgroundSpan. For example, a quote
        // span over 5..10 in 0..20 gives the chunks 0..5, 5..10 and 10..20, and only the middle
        // one is wrapped.
        var quoteStart = 0
        while (quoteStart < endIndex) {
            // nextSpanTransition returns a position past quoteStart and at most endIndex, so each
            // pass of the loop moves forward.
            val quoteEnd = editable.nextSpanTransition(quoteStart, endIndex, RoundedBackgroundSpan::class.java)
            // A chunk that any quote span touches counts as quoted. Its paragraphs are written
            // into their own array, which becomes the blockquote's content.
            if (editable.getSpans(quoteStart, quoteEnd, RoundedBackgroundSpan::class.java).isEmpty()) {
                appendParagraphs(jsonArray, editable, quoteStart, quoteEnd)
            } else {
                val quoteAttachments = JSONArray()
                appendParagraphs(quoteAttachments, editable, quoteStart, quoteEnd)
                jsonArray.put(JSONObject().put("type", NodeType.BLOCKQUOTE.typeName).put("content", quoteAttachments))
            }
            quoteStart = quoteEnd
        }
    }

    /**
     * Walks absStart..absEnd one '\n'-separated line at a time and appends block nodes. List and
     * block-spoiler state is carried across lines in the locals below.
     */
    private fun appendParagraphs(
        jsonArray: JSONArray, editable: Editable, absStart: Int, absEnd: Int,
    ) {
        // Items of the list being collected. They are flushed as one list node when the list type
        // changes, when a non-list or empty line arrives, or when the range ends.
        var listItems = JSONArray()
        var listType = NodeType.BULLET_LIST
        var children = JSONArray()
        var inList = false
        // blockStart and blockEnd bound the toggle span of an open block spoiler (-1 when there is
        // none). activeToggle is that span, and children holds its collected inline nodes and hard
        // breaks.
        var blockStart = -1
        // Counts empty lines over the whole range and is never reset. The first empty line is
        // dropped and each later one becomes an empty paragraph node. For example, "a\n\nb\n"
        // gives paragraph a, paragraph b, then one empty paragraph.
        var emptyCount = 0
        var blockEnd = -1
        var activeToggle: ToggleSpan? = null
        // Nodes for the text after and before an open block spoiler, on its closing and opening
        // lines; both are placed around the spoiler when its paragraph is written.
        var inlineSpoilerData: Pair<ArrayList<JSONObject>, JSONObject?>? = null
        var beforeSpoiler: Pair<ArrayList<JSONObject>, JSONObject?>? = null

        var paraStart = absStart
        // The <= lets a range that ends in '\n', or an empty range, produce a final empty line at
        // absEnd.
        while (paraStart <= absEnd) {
            // Find end of the current paragraph (next \n or end of block)
            var paraEnd = TextUtils.indexOf(editable, '\n', paraStart, absEnd)
            // When no newline is left, the last line runs to absEnd.
            if (paraEnd < 0) paraEnd = absEnd

            // Empty lines inside an open block spoiler skip this branch and are recorded as hard
            // breaks further down.
            if (paraEnd == paraStart && activeToggle == null) {
                // Empty paragraph
                if (inList) { flushList(listItems, jsonArray, listType); listItems = JSONArray(); inList = false }
                emptyCount++
                if (emptyCount > 1) jsonArray.put(JSONObject().put("type", NodeType.PARAGRAPH.typeName))
                paraStart = paraEnd + 1
                continue
            }

            // Check for list item
            val bulletSpans = editable.getSpans(paraStart, paraEnd, ParagraphStyle::class.java)
            var isListItem = false
            for (span in bulletSpans) {
                if (span is DotBulletSpan || span is OrderedBulletSpan) {
                    isListItem = true
                    val newType = if (span is OrderedBulletSpan) NodeType.ORDERED_LIST else NodeType.BULLET_LIST
                    // Switching between bullet and ordered items closes the pending list first, so
                    // neighbouring runs of different kinds become separate list nodes.
                    if (listType != newType) {
                        flushList(listItems, jsonArray, listType)
                        listItems = JSONArray()
                        inList = false
                    }
                    listType = newType
                    break
                }
            }

            if (isListItem && !inList) {
                listItems = JSONArray()
                inList = true
            }
            // A non-list line ends the current list before its own paragraph is added at top
            // level.
            if (inList && !isListItem) {
                flushList(listItems, jsonArray, listType)
                listItems = JSONArray()
                inList = false
            }

            var paragraph: JSONObject? = null

            if (activeToggle == null) {
                // Determine active toggle span for this line
                val toggleSpans = editable.getSpans(paraStart, paraEnd, ToggleSpan::class.java)
                if (toggleSpans.isNotEmpty()) {
                    // When a line holds several toggles, the one that starts last is the one
                    // considered for a block spoiler.
                    val ts = toggleSpans.maxBy { editable.getSpanStart(it) }
                    blockEnd = editable.getSpanEnd(ts)
                    // Only a toggle that runs past the end of this line, when more lines follow in
                    // the range, opens a block spoiler that spans several lines. A toggle that ends
                    // inside the line, or on the last line of the range, is left to
                    // buildSpoilerContent, which wraps it as an inline spoiler. blockEnd is set
                    // either way.
                    if (blockEnd > paraEnd && paraEnd < absEnd) { blockStart = editable.getSpanStart(ts); activeToggle = ts }
                }
                // Text before the spoiler is written only when a block spoiler opens after the
                // line's start. Other toggles in that text still become inline spoilers, since
                // only activeToggle is excluded.
                if (blockStart > paraStart)
                    beforeSpoiler = buildSpoilerContent(editable, paraStart, blockStart, activeToggle, trailingSpace = true)

                // blockStart is still -1 when no block spoiler opened, so the line becomes a
                // single node.
                if (blockStart == -1) {
                    val hrSpans = editable.getSpans(paraStart, paraEnd, ViewReplacementSpan::class.java)
                    // Any ViewReplacementSpan on the line turns the whole line into a horizontal
                    // rule, and the line's text is not written.
                    paragraph = if (hrSpans.isEmpty()) {
                        JSONObject().put("type", NodeType.PARAGRAPH.typeName).also { node ->
                            val spoilerData = buildSpoilerContent(editable, paraStart, paraEnd, activeToggle)
                            // Alignment or heading level found in the line's text outside inline
                            // spoilers becomes the paragraph's attrs.
                            spoilerData.second?.let { node.put("attrs", it) }
                            val content = spoilerData.first
                            if (content.isNotEmpty())
                                node.put("content", JSONArray().apply { content.forEach { put(it) } })
                        }
                    } else {
                        JSONObject().put("type", NodeType.HORIZONTAL_RULE.typeName)
                    }
                } else {
                    // A block spoiler starts on this line and continues on the next ones
                    buildInlineContent(blockStart, paraEnd, editable, false, false).first.forEach { children.put(it) }
                }
            } else {
                // Continuation line of a block spoiler
                children.put(JSONObject().put("type", "hardBreak"))
                // Text past the spoiler's end on this line is left for the after-spoiler text
                // handled below.
                val effectiveEnd = if (paraEnd > blockEnd) blockEnd else paraEnd
                if (effectiveEnd > paraStart)
                    buildInlineContent(paraStart, effectiveEnd, editable, false, false).first.forEach { children.put(it) }
                // This increment only affects the test below, since paraStart is reassigned at the
                // end of the loop. Trailing text after the spoiler is taken when the spoiler ends
                // at the start of this line or later, and not past its end.
                paraStart++
                if (paraStart - 1 <= blockEnd && blockEnd <= paraEnd)
                    // The text from the spoiler's end to the end of the line becomes the text
                    // after the spoiler, with a leading space.
                    inlineSpoilerData = buildSpoilerContent(editable, blockEnd, paraEnd, activeToggle, leadingSpace = true)
                // The block spoiler closes on this line, or at the end of the range. The paragraph is assembled from the text
                // before it, the spoiler wrapping every collected line, and the text after it.
                // Then all spoiler state is reset, so the next line starts fresh.
                if (blockEnd <= paraEnd || paraEnd == absEnd) {
                    // The block spoiler ends on this line: emit the whole paragraph
                    val node = JSONObject().put("type", NodeType.PARAGRAPH.typeName)
                    val content = JSONArray()
                    beforeSpoiler?.first?.forEach { content.put(it) }
                    // The spoiler node is written only if some content was collected. Its
                    // visibleText comes from an UnderlineLabelSpan at blockStart, or else a fixed
                    // default title.
                    if (children.length() > 0) {
                        val title = editable.getSpans(blockStart, blockStart, UnderlineLabelSpan::class.java)
                            .firstOrNull()?.text ?: "спойлер"
                        content.put(JSONObject().put("type", "spoilerInline").put("content", children)
                            .put("attrs", JSONObject().put("visibleText", title)))
                    }
                    inlineSpoilerData?.first?.forEach { content.put(it) }
                    if (content.length() > 0) node.put("content", content)
                    // The finished paragraph goes into the list or the top level according to the
                    // closing line's bullet span, not the opening line's.
                    addListBlock(isListItem, listItems, jsonArray, node)
                    children = JSONArray()
                    blockStart = -1
                    blockEnd = -1
                    activeToggle = null
                    beforeSpoiler = null
                    inlineSpoilerData = null
                }
            }

            // paragraph is null on lines that open or continue a block spoiler, so only standalone
            // lines are added here.
            paragraph?.let { addListBlock(isListItem, listItems, jsonArray, it) }

            // The last line closes any list still open, since no later line will.
            if (paraEnd == absEnd && inList) { flushList(listItems, jsonArray, listType); listItems = JSONArray(); inList = false }
            // Skips the '\n'. On the last line this moves past absEnd and ends the loop.
            paraStart = paraEnd + 1
        }
    }

    private fun flushList(listItems: JSONArray, jsonArray: JSONArray, listType: NodeType) {
        // An empty item array writes nothing, so flushing when no items are pending leaves
        // jsonArray unchanged.
        if (listItems.length() > 0) {
            jsonArray.put(JSONObject().put("type", listType.typeName)
                .put("content", listItems))
        }
    }

    private fun addListBlock(isListItem: Boolean, listItems: JSONArray, jsonArray: JSONArray, paragraph: JSONObject) {
        // A list line becomes a listItem holding exactly one paragraph; any other line is appended
        // to the output directly.
        if (isListItem) {
            listItems.put(JSONObject().put("type", "listItem")
                .put("content", JSONArray().put(paragraph)))
        } else jsonArray.put(paragraph)
    }

    private fun addTextNode(
        result: ArrayList<JSONObject>, haveSpaceStart: Boolean, haveSpaceEnd: Boolean,
        editable: Editable, start: Int, end: Int,
    ) {
        // A plain text node without marks, used for the gaps between marked ranges.
        result.add(JSONObject()
            .put("type", NodeType.TEXT.typeName)
            .put("text", extractText(start, end, editable, haveSpaceStart, haveSpaceEnd)))
    }

    private fun extractText(
        spanStart: Int, spanEnd: Int, editable: Editable, haveSpaceStart: Boolean, haveSpaceEnd: Boolean,
    ): String {
        // An empty editable returns before the clamping below.
        if (editable.isEmpty()) return ""
        // start is kept within 0..spanEnd and end within spanStart..length, so an end past the
        // text is cut back to the text's length.
        val start = spanStart.coerceIn(0, spanEnd)
        val end = spanEnd.coerceIn(spanStart, editable.length)
        // Newlines and U+FFFC object replacement characters are removed, so the returned text
        // holds neither, apart from the padding added below.
        var text = editable.subSequence(start, end).toString()
            .replace("\n", "")
            .replace("\uFFFC", "")
        // Padding is added only when it is missing: "ab" with both flags gives " ab ", and " ab"
        // also gives " ab ".
        if (haveSpaceStart && !text.startsWith(" ")) text = " $text"
        if (haveSpaceEnd && !text.endsWith(" ")) text = "$text "
        return text
    }

    /**
     * Serializes a range of the [editable] into inline JSON content nodes, handling
     * character styles (bold, italic, underline, strikethrough, headings) and paragraph
     * alignment spans.
     */
    private fun buildInlineContent(
        start: Int,
        end: Int,
        editable: Editable,
        leadingSpace: Boolean,
        trailingSpace: Boolean
    ): Pair<ArrayList<JSONObject>, JSONObject?> {
        // Character spans are grouped by their range clipped to start..end; spans with the same
        // clipped range share one list.
        val stylesByRange = linkedMapOf<Pair<Int, Int>, MutableList<CharacterStyle>>()
        val marksByRange = linkedMapOf<Pair<Int, Int>, MutableList<String>>()
        val attrs = mutableMapOf<String, Any?>()
        val result = ArrayList<JSONObject>()

        // Collect character styles
        editable.getSpans(start, end, CharacterStyle::class.java).forEach { span ->
            val spanStart = editable.getSpanStart(span).let { if (it < start) start else it }
            val spanEnd = editable.getSpanEnd(span).let { if (it > end) end else it }
            val key = spanStart to spanEnd
            val list = mutableListOf<CharacterStyle>().apply {
                stylesByRange[key]?.let { addAll(it) }
            }
            list.add(span)
            stylesByRange[key] = list
        }

        // Collect paragraph alignment
        editable.getSpans(start, end, AlignmentSpan::class.java).forEach { span ->
            val alignStr = when (span.alignment) {
                Layout.Alignment.ALIGN_CENTER -> "center"
                Layout.Alignment.ALIGN_OPPOSITE -> "right"
                else -> null
            }
            // Normal alignment adds nothing; when there are several alignment spans, the last one
            // visited sets textAlign.
            alignStr?.let { attrs["textAlign"] = it }
        }

        // Process marks (bold, italic, underline, strike) and heading info from ranges
        for (range in stylesByRange.keys.sortedWith(compareBy<Pair<Int, Int>>({ it.first }, { it.second }))) {
            // Ranges are processed by start, then by end, so applyMark sees each range after any
            // range that begins earlier.
            val styles = stylesByRange[range] ?: continue
            for (span in styles) {
                when (span) {
                    is StyleSpan -> {
                        // Only plain BOLD and ITALIC map to a mark. Any other style, BOLD_ITALIC
                        // included, gives null, which still registers the range but adds no mark.
                        val markName = when (span.style) {
                            Typeface.BOLD -> "bold"
                            Typeface.ITALIC -> "italic"
                            else -> null
                        }
                        applyMark(marksByRange, range, markName)
                    }
                    is UnderlineSpan -> applyMark(marksByRange, range, "underline")
                    is StrikethroughSpan -> applyMark(marksByRange, range, "strike")
                    is HeadingSpan -> {
                        // Heading size maps to a level: 20 gives 3, 24 gives 2 and any other size
                        // gives 1. The level goes into attrs, not into a mark, and the last
                        // heading span processed wins.
                        val level = when (span.size) { 20 -> 3; 24 -> 2; else -> 1 }
                        attrs["level"] = level
                    }
                }
            }
        }

        // The returned attrs are null when no alignment or heading was found.
        val marksAttrs = if (attrs.isNotEmpty()) {
            JSONObject().apply { attrs.forEach { (k, v) -> put(k, v) } }
        } else null

        // Fill gaps without marks
        val firstRange = marksByRange.keys.minByOrNull { it.first }
        // With no marked range, the whole range becomes one plain node carrying both space flags.
        // For example, 0..10 with bold on 2..5 gives plain 0..2, bold 2..5 and plain 5..10.
        if (firstRange == null) {
            addTextNode(result, leadingSpace, trailingSpace, editable, start, end)
        } else if (firstRange.first > start) {
            addTextNode(result, leadingSpace, false, editable, start, firstRange.first)
        }

        var lastEnd: Pair<Int, Int>? = null
        for (range in marksByRange.keys.sortedWith(compareBy<Pair<Int, Int>>({ it.first }, { it.second }))) {
            val marks = marksByRange[range] ?: continue
            // A gap between the previous range's end and this range's start is written as plain
            // text.
            if (lastEnd != null && lastEnd.second < range.first) {
                addTextNode(result, false, false, editable, lastEnd.second, range.first)
            }

            val spanStart = if (range.first < start) start else range.first
            val spanEnd = if (range.second > end) end else range.second
            // Only a node that touches the range's start or end gets the leading or trailing
            // space.
            val text = extractText(spanStart, spanEnd, editable, leadingSpace && spanStart <= start, trailingSpace && spanEnd >= end)
            val node = JSONObject()
                .put("type", NodeType.TEXT.typeName)
                .put("text", text)
            // A range registered with a null mark has an empty list and is written without a marks
            // array.
            if (marks.isNotEmpty()) {
                val marksArray = JSONArray()
                marks.forEach { markName -> marksArray.put(JSONObject().put("type", markName)) }
                node.put("marks", marksArray)
            }
            result.add(node)
            lastEnd = range
        }

        val lastRange = marksByRange.keys.maxByOrNull { it.second }
        // Text after the range that ends furthest becomes a plain node with the trailing-space
        // flag.
        if (lastRange != null && lastRange.second < end) {
            addTextNode(result, false, trailingSpace, editable, lastRange.second, end)
        }

        return result to marksAttrs
    }

    /**
     * Adds [mark] to the range [selection], splitting the last existing range that contains
     * the start of [selection] so overlapping marks stack instead of conflicting.
     */
    private fun applyMark(
        marksByRange: LinkedHashMap<Pair<Int, Int>, MutableList<String>>,
        selection: Pair<Int, Int>,
        mark: String?,
    ) {
        val keys = marksByRange.keys.toList()
        // findLast picks the most recently inserted range that holds selection.first; a range's
        // end is excluded.
        val containing = keys.findLast {
            selection.first >= it.first && selection.first < it.second
        }
        // For example, with {(0,10):[bold]}, applying italic to (4,12) leaves (0,4):[bold] and
        // (4,10):[bold, italic]. It then recurses on (10,12), which no range holds, and that gives
        // (10,12):[italic].
        if (containing != null) {
            val existing = marksByRange[containing]
            marksByRange.remove(containing)
            // The part of the old range before the selection keeps its old marks, without the new
            // one.
            if (selection.first > containing.first) {
                addMarkRange(marksByRange, existing, mark, containing.first, selection.first)
            }
            when {
                containing.second > selection.second -> {
                    addMarkRange(marksByRange, existing, mark, selection.first, selection.second, withMark = true)
                    addMarkRange(marksByRange, existing, mark, selection.second, containing.second)
                }
                selection.second > containing.second -> {
                    addMarkRange(marksByRange, existing, mark, selection.first, containing.second, withMark = true)
                    // The remainder past the old range is handled as a new selection, so it may
                    // split another range or be stored on its own.
                    applyMark(marksByRange, containing.second to selection.second, mark)
                }
                else -> {
                    addMarkRange(marksByRange, existing, mark, selection.first, selection.second, withMark = true)
                }
            }
        } else {
            // No range holds the start, so the selection is stored as it is, keeping any marks
            // already stored under the same key. A null mark stores the range with no new mark.
            marksByRange[selection] = mutableListOf<String>().also { list ->
                marksByRange[selection]?.let { list.addAll(it) }
                if (mark != null) list += mark
            }
        }
    }

    /** Stores a copy of [existing] for the range [start]..[end], adding [mark] when [withMark] is set. */
    private fun addMarkRange(
        marksByRange: LinkedHashMap<Pair<Int, Int>, MutableList<String>>,
        existing: List<String>?,
        mark: String?,
        start: Int,
        end: Int,
        withMark: Boolean = false,
    ) {
        val key = start to end
        // Each call builds a new list, so pieces split from one range never share a mutable list.
        val list = ArrayList<String>()
        if (existing != null) list.addAll(existing)
        if (withMark && mark != null) list.add(mark)
        marksByRange[key] = list
    }

    /**
     * Serializes a range of [doc] into inline JSON nodes, wrapping toggle spans other than
     * [exclude] into `spoilerInline` nodes. Returns the nodes and the first paragraph attributes found.
     */
    fun buildSpoilerContent(
        doc: Editable,
        absStart: Int, absEnd: Int,
        exclude: ToggleSpan?,
        leadingSpace: Boolean = false,
        trailingSpace: Boolean = false,
    ): Pair<ArrayList<JSONObject>, JSONObject?> {
        val result = ArrayList<JSONObject>()
        // marks keeps the first non-null attrs returned for plain text outside spoilers; attrs
        // found inside spoiler ranges are dropped.
        val marks = Ref.ObjectRef<JSONObject?>()
        val spoilerBlocks = ArrayList<Pair<Int, Int>>()

        // Every toggle except exclude is clipped to the range, and identical clipped ranges are
        // kept once.
        doc.getSpans(absStart, absEnd, ToggleSpan::class.java)
            .forEach { ts ->
                if (exclude == null || exclude != ts) {
                    val r = (doc.getSpanStart(ts).let { if (it < absStart) absStart else it } to
                            doc.getSpanEnd(ts).let { if (it > absEnd) absEnd else it })
                    if (!spoilerBlocks.contains(r)) spoilerBlocks.add(r)
                }
            }

        val topMost = spoilerBlocks.minByOrNull { it.first }
        // Text before the earliest spoiler, or the whole range when there is none, is written
        // first. Mask 0x300 uses both caller flags; mask 0x100 uses leadingSpace and forces a
        // space before the spoiler.
        if (topMost == null) {
            appendInlineNodesWithDefaults(leadingSpace, trailingSpace, doc, doc, result, marks,
                absStart, absEnd, false, 0b11_0000_0000)
        } else if (topMost.first > absStart) {
            appendInlineNodesWithDefaults(leadingSpace, trailingSpace, doc, doc, result, marks,
                absStart, topMost.first, false, 0b1_0000_0000)
        }

        var lastEnd: Pair<Int, Int>? = null
        // Spoilers are visited in the order getSpans returned them. The gap from the previous
        // spoiler's end to this one's start is padded with spaces on both sides.
        for ((bStart, bEnd) in spoilerBlocks) {
            if (lastEnd != null && lastEnd.second < bStart)
                appendInlineNodes(doc, doc, result, marks, lastEnd.second, bStart, true, true)

            val title = doc.getSpans(bStart, bStart, UnderlineLabelSpan::class.java).firstOrNull()
            val content = JSONArray()
            buildInlineContent(bStart, bEnd, doc, false, false).first.forEach { content.put(it) }
            // A spoiler that yields no inline nodes is skipped and does not move lastEnd.
            if (content.length() > 0) {
                result.add(JSONObject().put("type", "spoilerInline")
                    .put("content", content)
                    .put("attrs", JSONObject().put("visibleText", title?.text ?: "спойлер")))
                lastEnd = (bStart to bEnd)
            }
        }

        val endMost = spoilerBlocks.maxByOrNull { it.second }
        // Text after the spoiler that ends furthest gets trailingSpace at its end, and a leading
        // space only if some spoiler node was written.
        if (endMost != null && endMost.second < absEnd) {
            appendInlineNodesWithDefaults(leadingSpace, trailingSpace, doc, doc, result, marks,
                endMost.second, absEnd, lastEnd != null, 0b10_0000_0000)
        }

        return result to marks.element
    }

    /** Appends inline nodes for the clamped range and keeps the first non-null attributes in [marks]. */
    private fun appendInlineNodes(
        root: Editable, doc: Editable, content: ArrayList<JSONObject>,
        marks: Ref.ObjectRef<JSONObject?>, start: Int, end: Int,
        ensureSpaceBefore: Boolean, ensureSpaceAfter: Boolean,
    ) {
        // Clamps start to 0 and end to root's length before writing from doc; every caller in this
        // object passes the same Editable as both.
        val sp = if (start < 0) 0 else start
        val ep = if (end > root.length) root.length else end
        val data = buildInlineContent(sp, ep, doc, ensureSpaceBefore, ensureSpaceAfter)
        data.first.forEach { content.add(it) }
        // Only the first non-null attributes are kept; later segments do not replace them.
        if (marks.element == null) marks.element = data.second
    }

    /** Bit 0x100 of [useDefaults] takes [trimStart] instead of [defCond]; bit 0x200 takes [trimEnd] instead of true. */
    private fun appendInlineNodesWithDefaults(
        trimStart: Boolean, trimEnd: Boolean,
        root: Editable, doc: Editable, content: ArrayList<JSONObject>,
        marks: Ref.ObjectRef<JSONObject?>, start: Int, end: Int,
        defCond: Boolean, useDefaults: Int,
    ) {
        // For example, mask 0b10_0000_0000 with defCond false gives no forced space before and
        // trimEnd after. Mask 0b1_0000_0000 gives trimStart before and a forced space after.
        appendInlineNodes(root, doc, content, marks, start, end,
            if (useDefaults and 0b1_0000_0000 != 0) trimStart else defCond,
            if (useDefaults and 0b10_0000_0000 != 0) trimEnd else true)
    }
}
