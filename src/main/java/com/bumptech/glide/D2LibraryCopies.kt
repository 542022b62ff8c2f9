/*
 * Gathers helper functions that each do one self-contained job: logging a layout error, wrapping a
 * value for a view, building a layout component from JSON, evaluating a typed variable, parsing an
 * HTTP status line and a media type, picking serializers for a class or type, reading foreign-key
 * rows from a cursor, and encoding byte-string options as an int trie. The object declares no
 * fields, so the functions share no state and can be called in any order. Two pairs work together.
 * P sorts and prunes the options, then calls e, which recurses to write the trie. g0 relies on f0
 * when it must fail on a missing serializer.
 */
package com.bumptech.glide

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import api.SourceResolver
import app.adapter2.AdapterViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.anim.EasingInterpolator
import app.auth2.AppPreferences
import app.auth2.JsonProvider
import app.catalog.filter.EditorActionListener
import app.click.ClickActionListener
import app.core.ApiConfig
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ConstantExpressionList
import com.yandex.div.json.expressions.ExpressionList
import com.yandex.div.json.expressions.ExpressionResolver
import androidx.viewbinding.ViewBindings
import androidx.work.WorkManager
import app.db.ForeignKeyColumnMapping
import androidx.room.util.TableInfo
import com.yandex.div.json.ParsingEnvironment
import app.divmodel.*
import com.yandex.div.internal.parser.JsonParser
import app.divview.DivHostView
import app.editor.ToggleSectionListener
import app.filters.HeightAnimatorListener
import okhttp3.MediaType
import okhttp3.Protocol
import app.links.LinkOpener
import app.menus.DismissDialogListener
import okhttp3.internal.http.StatusLine
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.select.ItemSelectedCallback
import app.serialcore.SerializationError
import app.serialcore.Serializer
import app.serialization.SerializerLookup
import app.serializers.CollectionSerializer
import app.serializers.KeyedMapSerializer
import app.serializers.ObjectArraySerializer
import app.serializers.PairLikeSerializer
import app.serializers.PlatformSerializers
import app.serializers.TripleValueSerializer
import app.sorting.ChapterComparator
import androidx.sqlite.db.SupportSQLiteDatabase
import app.transition.SlideOffsetCalculator
import app.typeface.FontLoader
import app.ui.actions.ActivityClickHandler
import app.ui.actions.CounterTextWatcher
import app.ui.actions.DialogButtonHandler
import app.ui.actions.LevelSliderListener
import app.ui.actions.PreferenceCheckListener
import ui.base.ThemedActivity
import app.ui.binding.CardBinding
import app.ui.binding.DialogTextEntryBinding
import app.ui.binding.DialogTextInputBinding
import app.ui.binding.ExpandableTextBinding
import app.ui.binding2.CommentSettingsBinding
import app.ui.click.DelegateClickListener
import app.ui.folders.ChoiceFragment
import app.ui.animation.ViewAnimations
import androidx.work.WorkInfo
import app.ui.view.InvalidateViewAction
import app.util2.AppUtils
import androidx.appcompat.view.ActionMode
import app.work.data.ObservableValue
import app.work.data.ThemeAttrs
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.slider.Slider
import java.io.Closeable
import java.net.ProtocolException
import java.util.Locale
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.reflect.KType
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.widgets.input.StyledTextInput
import ru.zenvavo.ui.widgets.input.style.BoldStyle
import segments.ByteSequence
import segments.OptionSet
import segments.SegmentBuffer
import util.thread.DimensionUtils
import okhttp3.MediaType as ContentType

/**
 * Library-internal copies that R8 had merged into the static holder d_2 and that no app code calls
 * (only the other *LibraryCopies files do): DivKit's error collector, property delegate, template
 * parser and typed-value reader (J, D0, F, r), okhttp's status-line and media-type parsers (Y, s),
 * kotlinx-serialization descriptors and serializer lookups (X, f0, g0), Room's foreign-key reader
 * (a0) and okio's Options trie builder (P, e). They reach private or obfuscated library members, so
 * they can't compile against the public libraries; left out of the build. Moved here verbatim from
 * d_2's companion (d_2.s keeps the media-type lookup through okhttp's public toMediaType()).
 */
object D2LibraryCopies {
        /**
         * Logs the throwable to the error collector obtained for the view's data tag and data,
         * using getOrCreate so a collector exists even on the first error.
         */
        @JvmStatic
        fun J(
            divView: DivHostView,
            throwable: Throwable,
        ) {
            divView.`getViewComponent$div_release`()
                .errorCollectors()
                .getOrCreate(divView.dataTag, divView.divData)
                .logError(throwable)
        }

        /**
         * Wraps the value in an ObservableValue paired with an InvalidateViewAction built for the
         * given view.
         */
        @JvmStatic
        fun D0(view: View, value: Any?): ObservableValue =
            ObservableValue(value, 2, InvalidateViewAction(view, 0))

        /**
         * Builds a layout component from the JSON "type" field. When that type names a registered
         * template, the type is replaced by the template's own kind, and the template's value
         * becomes the parent the new template is built from; otherwise the type is used as written
         * with a null parent. Example: {"type":"title"} with templates["title"] holding a
         * TextComponent becomes TextComponent(TextTemplate(env, parent.value(), topLevel, json)).
         * A type that is neither registered nor one of the sixteen known kinds throws the
         * type-mismatch error.
         */
        @JvmStatic
        fun F(env: ParsingEnvironment, topLevel: Boolean, jsonObject: JSONObject): ComponentTemplate {
            val logger = C1_2.n(env, "env", jsonObject, "json")
            // The cast requires "type" to be a JSON string; any other value throws here.
            var type = JsonParser.read(jsonObject, "type", JsonParser.ALWAYS_VALID, logger, env) as String
            // A safe cast, so an entry that isn't a ComponentTemplate counts as no parent and
            // leaves the type as read.
            val parent = env.templates.get(type) as? ComponentTemplate
            if (parent != null) {
                // Mapping the parent back to its kind makes the when below pick the template class
                // matching the parent, so the parent?.value() cast there succeeds.
                type = when (parent) {
                    is ImageComponent -> "image"
                    is GifComponent -> "gif"
                    is TextComponent -> "text"
                    is SeparatorComponent -> "separator"
                    is ContainerComponent -> "container"
                    is GridComponent -> "grid"
                    is GalleryComponent -> "gallery"
                    is PagerComponent -> "pager"
                    is TabsComponent -> "tabs"
                    is StateComponent -> "state"
                    is CustomComponent -> "custom"
                    is IndicatorComponent -> "indicator"
                    is SliderComponent -> "slider"
                    is InputComponent -> "input"
                    is SelectComponent -> "select"
                    is VideoComponent -> "video"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Every branch passes the parent's value (null without a parent), topLevel and the
            // JSON unchanged to the matching template constructor.
            return when (type) {
                "custom" -> CustomComponent(CustomTemplate(env, parent?.value() as CustomTemplate?, topLevel, jsonObject))
                "select" -> SelectComponent(SelectTemplate(env, parent?.value() as SelectTemplate?, topLevel, jsonObject))
                "slider" -> SliderComponent(SliderTemplate(env, parent?.value() as SliderTemplate?, topLevel, jsonObject))
                "indicator" -> IndicatorComponent(IndicatorTemplate(env, parent?.value() as IndicatorTemplate?, topLevel, jsonObject))
                "container" -> ContainerComponent(ContainerTemplate(env, parent?.value() as ContainerTemplate?, topLevel, jsonObject))
                "gallery" -> GalleryComponent(GalleryTemplate(env, parent?.value() as GalleryTemplate?, topLevel, jsonObject))
                "gif" -> GifComponent(GifTemplate(env, parent?.value() as GifTemplate?, topLevel, jsonObject))
                "grid" -> GridComponent(GridTemplate(env, parent?.value() as GridTemplate?, topLevel, jsonObject))
                "tabs" -> TabsComponent(TabsTemplate(env, parent?.value() as TabsTemplate?, topLevel, jsonObject))
                "text" -> TextComponent(TextTemplate(env, parent?.value() as TextTemplate?, topLevel, jsonObject))
                "image" -> ImageComponent(ImageTemplate(env, parent?.value() as ImageTemplate?, topLevel, jsonObject))
                "input" -> InputComponent(InputTemplate(env, parent?.value() as InputTemplate?, topLevel, jsonObject))
                "pager" -> PagerComponent(PagerTemplate(env, parent?.value() as PagerTemplate?, topLevel, jsonObject))
                "state" -> StateComponent(StateTemplate(env, parent?.value() as StateTemplate?, topLevel, jsonObject))
                "video" -> VideoComponent(VideoTemplate(env, parent?.value() as VideoTemplate?, topLevel, jsonObject))
                "separator" -> SeparatorComponent(SeparatorTemplate(env, parent?.value() as SeparatorTemplate?, topLevel, jsonObject))
                else -> throw AppUtils.typeMismatch(jsonObject, "type", type)
            }
        }

        /**
         * Parses an HTTP response status line into protocol, three-digit code and reason message,
         * and throws ProtocolException for any malformed shape. Example: for "HTTP/1.1 404 Not
         * Found", the digit '1' at index 7 gives HTTP_1_1 and codeStart 9. The code is
         * substring(9, 12) = 404, index 12 holds a space, and the message is "Not Found".
         */
        @JvmStatic
        fun Y(statusLine: String): StatusLine {
            val protocol: HttpProtocol
            val codeStart: Int
            // An "HTTP/1." prefix needs the minor version digit at index 7 and a space at index 8
            // before the code, so anything shorter than nine characters is rejected.
            if (statusLine.startsWith("HTTP/1.")) {
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting '0' gives the digit's numeric value; only 0 and 1 are accepted, so
                // "HTTP/1.2 200" throws.
                val httpMinorVersion = statusLine[7] - '0'
                codeStart = 9
                protocol =
                    when (httpMinorVersion) {
                        0 -> Protocol.HTTP_1_0
                        1 -> Protocol.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }
            } else if (statusLine.startsWith("ICY ")) {
                // An ICY line such as "ICY 200 OK" is read as HTTP/1.0, with the code right after
                // the four-character prefix.
                protocol = Protocol.HTTP_1_0
                codeStart = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // At least three characters must follow codeStart for the code itself, so "ICY 20"
            // throws.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // A non-numeric code such as "HTTP/1.1 abc" turns the NumberFormatException into the
            // same ProtocolException.
            val code =
                try {
                    statusLine.substring(codeStart, codeStart + 3).toInt()
                } catch (e: NumberFormatException) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }

            // The message is optional, so "HTTP/1.1 200" yields an empty message. Any text after
            // the code must be separated from it by a space, so "HTTP/1.1 2000" throws.
            val message =
                if (statusLine.length > codeStart + 3) {
                    if (statusLine[codeStart + 3] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    statusLine.substring(codeStart + 4)
                } else {
                    ""
                }

            return StatusLine(protocol, code, message)
        }

        /**
         * Picks a serializer for a class from the serializers already resolved for its type
         * arguments, in declaration order. args[0] serves the element or key, args[1] the value
         * and args[2] the third component. Read-only and mutable interfaces share a branch with
         * their usual implementation class, while HashSet and HashMap get their own mode argument.
         * When no branch matches, the null result falls through the elvis to
         * PlatformSerializers.constructForTypeArgs with all the args.
         */
        @JvmStatic
        fun X(
            clazz: KClass<*>,
            args: ArrayList<Serializer>,
            serializer: () -> Any?,
        ): Serializer? =
            when {
                // args must hold as many serializers as the chosen branch reads: one for
                // collections, two for maps and pairs, three for Triple. Fewer throws
                // IndexOutOfBoundsException.
                clazz == Collection::class ||
                    clazz == List::class ||
                    clazz == MutableList::class ||
                    clazz == ArrayList::class -> CollectionSerializer(args[0], 0)
                clazz == HashSet::class -> CollectionSerializer(args[0], 1)
                clazz == Set::class ||
                    clazz == MutableSet::class ||
                    clazz == LinkedHashSet::class -> CollectionSerializer(args[0], 2)
                clazz == HashMap::class -> KeyedMapSerializer(args[0], args[1], 0)
                clazz == Map::class ||
                    clazz == MutableMap::class ||
                    clazz == LinkedHashMap::class -> KeyedMapSerializer(args[0], args[1], 1)
                clazz == Map.Entry::class -> PairLikeSerializer(args[0], args[1], 0)
                clazz == Pair::class -> PairLikeSerializer(args[0], args[1], 1)
                clazz == Triple::class -> TripleValueSerializer(args[0], args[1], args[2])
                // The array check runs only after every named class fails to match. This is the
                // only branch that invokes the lambda, and its result must be a KClass for the
                // cast to succeed.
                clazz.java.isArray ->
                    ObjectArraySerializer(serializer.invoke() as KClass<Any>, args[0])
                else -> null
            } ?: PlatformSerializers.constructForTypeArgs(clazz, *args.toTypedArray())

        /**
         * Parses a media type string such as "text/html; charset=utf-8" into a ContentType. The
         * result keeps the original string, the lower-cased type, and the parameters flattened as
         * name, value, name, value. The type/subtype must match at the start, and successive
         * parameter matches must consume every later character, or an IllegalArgumentException
         * quotes the unparsed tail.
         */
        @JvmStatic
        fun s(string: String): ContentType {
            val typeSubtypeMatcher = ContentType.TYPE_SUBTYPE.matcher(string)
            if (!typeSubtypeMatcher.lookingAt()) {
                throw IllegalArgumentException("No subtype found for: \"$string\"")
            }
            // Lower-casing with Locale.US keeps the result independent of the device locale; under
            // a Turkish default locale, for instance, "I" would lower-case to a dotless i.
            val type = typeSubtypeMatcher.group(1).lowercase(Locale.US)
            typeSubtypeMatcher.group(2).lowercase(Locale.US)

            val parameterNamesAndValues = ArrayList<String?>()
            val parameterMatcher = ContentType.PARAMETER.matcher(string)
            // Parsing resumes right after the type/subtype match, so an input with nothing after
            // it, like "image/png", skips the loop and yields no parameters.
            var s = typeSubtypeMatcher.end()
            while (s < string.length) {
                // Restricting the region makes lookingAt anchor at s, so each parameter must start
                // exactly where the previous match ended.
                parameterMatcher.region(s, string.length)
                if (!parameterMatcher.lookingAt()) {
                    throw IllegalArgumentException(
                        "Parameter is not formatted correctly: \"${string.substring(s)}\" for: \"$string\"",
                    )
                }

                val name = parameterMatcher.group(1)
                // A match without a name consumes its text but adds no pair, so the loop still
                // advances.
                if (name == null) {
                    s = parameterMatcher.end()
                    continue
                }
                // The value comes from group 2, or from group 3 when group 2 didn't take part. A
                // group 2 value wrapped in single quotes and longer than two characters is
                // unwrapped, so 'utf-8' becomes utf-8, while '' stays as it is.
                var charset = parameterMatcher.group(2)
                charset =
                    if (charset == null) {
                        parameterMatcher.group(3)
                    } else if (charset.startsWith("'") && charset.endsWith("'") && charset.length > 2) {
                        charset.substring(1, charset.length - 1)
                    } else {
                        charset
                    }

                // Name and value are always appended as a pair. The value is null when neither
                // value group matched, and names keep their original case.
                parameterNamesAndValues += name
                parameterNamesAndValues += charset

                s = parameterMatcher.end()
            }

            return ContentType(string, type, parameterNamesAndValues.toTypedArray())
        }

        /**
         * Evaluates a typed variable to its runtime value. Each scalar and array kind unwraps two
         * levels to an expression and evaluates it against the resolver. The dict kind returns its
         * nested value without using the resolver, and any other TypedValue subtype throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun r(
            value: TypedValue,
            expressionResolver: ExpressionResolver,
        ): Any? {
            return when (value) {
                is IntegerTypedValue -> value.value.value.evaluate(expressionResolver)
                is StringTypedValue -> value.value.value.evaluate(expressionResolver)
                is BooleanTypedValue -> value.value.value.evaluate(expressionResolver)
                is ColorTypedValue -> value.value.value.evaluate(expressionResolver)
                is NumberTypedValue -> value.value.value.evaluate(expressionResolver)
                is UrlTypedValue -> value.value.value.evaluate(expressionResolver)
                is ArrayTypedValue -> value.value.value.evaluate(expressionResolver)
                is DictTypedValue -> value.value.value
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Reads every remaining cursor row into a ForeignKeyColumnMapping from its id, seq, from
         * and to columns. Column indexes are looked up once before the loop, and all four columns
         * must exist, since getColumnIndex yields -1 for a missing one. Reading starts from the
         * cursor's current position, so the cursor should sit before the first row; it is neither
         * rewound nor closed here and stays with the caller.
         */
        @JvmStatic
        fun a0(cursor: Cursor): List<ForeignKeyColumnMapping> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            // An empty cursor yields an empty list. Sorting after collection makes the result
            // follow the mapping's natural order rather than row order.
            return buildList {
                while (cursor.moveToNext()) {
                    add(
                        ForeignKeyColumnMapping(
                            cursor.getInt(idColumnIndex),
                            cursor.getInt(seqColumnIndex),
                            cursor.getString(fromColumnIndex),
                            cursor.getString(toColumnIndex),
                        ),
                    )
                }
            }.sorted()
        }

        // Builds a trie of the sorted option byte strings and returns it with the original order.
        @JvmStatic
        fun P(vararg byteStrings: ByteSequence): OptionSet {
            // An empty option set becomes a select node with zero choices and no prefix match
            // (-1), the same layout e writes for choices.
            if (byteStrings.isEmpty()) {
                return OptionSet(arrayOf(), intArrayOf(0, -1))
            }

            // Sorting places each prefix directly before the strings that extend it, which both
            // the pruning loop and e depend on.
            val list = byteStrings.toMutableList() as ArrayList<ByteSequence>
            list.sort()
            // indexes maps each sorted position back to the caller's position. Example: options
            // [b, a, ab] sort to [a, ab, b], giving indexes [1, 2, 0].
            val indexes = mutableListOf(*byteStrings.map { -1 }.toTypedArray()) as ArrayList<Int>
            byteStrings.forEachIndexed { callerIndex, byteString ->
                val sortedIndex = list.binarySearch(byteString)
                indexes[sortedIndex] = callerIndex
            }
            // The empty string sorts first, so checking list[0] is enough to reject it anywhere in
            // the input.
            require(list[0].size() > 0) { "the empty byte string is not a supported option" }

            // Drop options that can never be selected because an earlier prefix always wins.
            var a = 0
            // Continuing the example, "ab" starts with "a" and was listed after it (2 > 1), so it
            // is removed, leaving [a, b] with indexes [1, 0]. A longer option listed before its
            // prefix is kept. The inner scan stops at the first string lacking the prefix, since
            // sorting keeps all its extensions adjacent.
            while (a < list.size) {
                val prefix = list[a]
                var b = a + 1
                while (b < list.size) {
                    val byteString = list[b]
                    if (!byteString.startsWith(prefix, prefix.size())) break
                    // Equal length plus the prefix match means identical bytes, so a repeated
                    // option throws.
                    require(byteString.size() != prefix.size()) { "duplicate option: $byteString" }
                    if (indexes[b] > indexes[a]) {
                        list.removeAt(b)
                        indexes.removeAt(b)
                    } else {
                        b++
                    }
                }
                a++
            }

            // e writes the trie as 4-byte ints into this buffer, so size / 4 gives the int count
            // for the array.
            val trieBytes = SegmentBuffer()
            e(0L, trieBytes, 0, list, 0, list.size, indexes)
            val trie = IntArray((trieBytes.size / 4).toInt())
            var i = 0
            while (!trieBytes.exhausted()) {
                trie[i++] = trieBytes.readInt()
            }
            // The caller's array is copied in its original order, so the leaf values stored in the
            // trie index options as the caller listed them.
            return OptionSet(byteStrings.copyOf(), trie)
        }

        // Writes the trie node for byteStrings[fromIndex until toIndex] at the given byte offset.
        @JvmStatic
        fun e(
            nodeOffset: Long,
            node: SegmentBuffer,
            byteStringOffset: Int,
            byteStrings: ArrayList<ByteSequence>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // Node layout in ints: a select node holds the choice count, prefix index, one byte
            // per choice and one entry per choice. A scan node holds the negated byte count,
            // prefix index, the bytes and a single entry. A non-negative entry is a caller index,
            // and a negative one is minus a child node's absolute int position. The prefix index
            // is -1 when no option ends at this node. The range must be non-empty, and every
            // string must reach the byte offset.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(byteStrings[i].size() >= byteStringOffset)
            }

            var from = fromIndex
            var fromValue = byteStrings[from]
            val toValue = byteStrings[toIndex - 1]
            var prefixIndex = -1
            // Sorting puts a string that ends exactly at this offset first in the range; it
            // becomes the node's prefix match and is skipped. Single remaining strings are written
            // as leaves before recursion, so another string follows it here.
            if (byteStringOffset == fromValue.size()) {
                prefixIndex = indexes[from]
                from++
                fromValue = byteStrings[from]
            }

            // The range is sorted and shares every byte before the offset. So if the first and
            // last strings have the same byte here, every string does, and comparing the two ends
            // decides between a select and a scan node.
            if (fromValue.getByte(byteStringOffset) != toValue.getByte(byteStringOffset)) {
                // Select node: one branch per distinct byte at this offset.
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1].getByte(byteStringOffset) != byteStrings[i].getByte(byteStringOffset)) {
                        selectChoiceCount++
                    }
                }

                // This node's absolute int position is nodeOffset plus the ints already in the
                // buffer. Children start after the 2 header ints, the choice bytes and the choice
                // entries. For [a, b] at position 0 that is 0 + 2 + 2 * 2 = 6, and the finished
                // trie is [2, -1, 97, 98, 1, 0].
                val childNodesOffset = node.size / 4L + nodeOffset + 2 + selectChoiceCount * 2
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)

                // Each distinct byte is written once, in sorted order, so the choices line up with
                // the entries written in the loop below.
                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i].getByte(byteStringOffset)
                    if (i == from || rangeByte != byteStrings[i - 1].getByte(byteStringOffset)) {
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                val childNodes = SegmentBuffer()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].getByte(byteStringOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].getByte(byteStringOffset)) {
                            rangeEnd = i
                            break
                        }
                    }

                    // A single string that ends with this byte becomes a leaf storing its caller
                    // index directly; any other range gets a child node.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size()) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // The pointer is computed before recursing. childNodes already holds the
                        // earlier siblings, so their int count plus childNodesOffset is this
                        // child's absolute position.
                        node.writeInt((childNodes.size / 4L + childNodesOffset).toInt() * -1)
                        e(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }

                // Children are appended after the choice entries, matching the position assumed by
                // childNodesOffset.
                node.writeAll(childNodes)
            } else {
                // Scan node: a run of bytes shared by every string in the range.
                var scanByteCount = 0
                // The scan stops at the shorter end string or at the first byte where the two ends
                // differ. At least one byte matches, since the ends agree at the offset.
                val min = Math.min(fromValue.size(), toValue.size())
                var i = byteStringOffset
                while (i < min && fromValue.getByte(i) == toValue.getByte(i)) {
                    scanByteCount++
                    i++
                }

                // Children follow the 2 header ints, the scanned bytes and the single entry.
                // Example: [abc, abd] at position 0 scan "ab" and write -2, -1, 97, 98 and the
                // pointer -5. The select node for c and d then starts at 0 + 2 + 2 + 1 = 5.
                val childNodesOffset = node.size / 4L + nodeOffset + 2 + scanByteCount + 1L
                node.writeInt(-scanByteCount)
                node.writeInt(prefixIndex)

                val scanEnd = scanByteCount + byteStringOffset
                for (j in byteStringOffset until scanEnd) {
                    node.writeInt(fromValue.getByte(j).toInt() and 0xff)
                }

                // With one string left, both ends are that string, so the scan has run to its end;
                // its index is written as a leaf, and the check asserts this.
                if (from + 1 == toIndex) {
                    check(scanEnd == byteStrings[from].size())
                    node.writeInt(indexes[from])
                } else {
                    val childNodes = SegmentBuffer()
                    node.writeInt((childNodes.size / 4L + childNodesOffset).toInt() * -1)
                    e(childNodesOffset, childNodes, scanEnd, byteStrings, from, toIndex, indexes)
                    node.writeAll(childNodes)
                }
            }
        }

        /**
         * Looks up the serializer for a type in the module and throws SerializationError naming
         * the class when the lookup returns null. kClass.simpleName is null for local and
         * anonymous classes, hence the placeholder text.
         */
        @JvmStatic
        fun f0(module: androidx.preference.b_2, type: KType): Serializer {
            val serializer = SerializerLookup.serializerByType(module, type, true)
            if (serializer == null) {
                val kClass = PlatformSerializers.kClassOf(type)
                throw SerializationError(
                    "Serializer for class '" +
                        (kClass.simpleName ?: "<local class name not available>") +
                        "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n",
                )
            }
            return serializer
        }

        /**
         * Resolves a serializer for each type argument, in order. Without failOnMissing, one
         * missing serializer makes the whole result null. With it, f0 throws on the first missing
         * one, so a returned list holds one serializer per argument. An empty argument list yields
         * an empty list either way.
         */
        @JvmStatic
        fun g0(module: androidx.preference.b_2, typeArguments: List<KType>, failOnMissing: Boolean): ArrayList<Serializer>? {
            if (!failOnMissing) {
                val serializers = ArrayList<Serializer>(typeArguments.size)
                for (type in typeArguments) {
                    val serializer = SerializerLookup.serializerByType(module, type, false) ?: return null
                    serializers.add(serializer)
                }
                return serializers
            }
            val serializers = ArrayList<Serializer>(typeArguments.size)
            for (type in typeArguments) {
                serializers.add(f0(module, type))
            }
            return serializers
        }
}
