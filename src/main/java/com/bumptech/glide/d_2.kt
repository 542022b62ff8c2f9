/*
 * Static helpers kept in one companion object, grouped by concern: URL completion, strict unsigned
 * decimal parsing, JSON array and object conversion, a length-prefixed Parcel field writer,
 * constant-expression equality, range coercion and rounding, dialog and small view builders,
 * SQLite index introspection and chapter grouping. The Parcel writers share one protocol: N0
 * writes a field header and a zero length placeholder and returns the payload start, the caller
 * writes the payload, then O0 seeks back and patches the real byte length. Each dialog builder
 * creates an empty Ref first, hands it to its click listeners, and fills it with the shown dialog
 * last, so listeners can only dismiss it once it exists. The instance part supplies false, null or
 * no-op defaults for a few hooks and leaves the rest abstract.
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
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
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
import androidx.room.util.TableInfo
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.internal.parser.JsonParser
import app.editor.ToggleSectionListener
import app.filters.HeightAnimatorListener
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import app.links.LinkOpener
import app.menus.DismissDialogListener
import okhttp3.internal.http.StatusLine
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.pages.ui.itemIconSize
import app.pages.ui.itemStyle
import app.pages.ui.onItemClick
import app.pages.ui.setItemHeight
import app.pages.ui.setItemHorizontalPadding
import app.pages.ui.setIconSize
import app.pages.ui.rebuild
import app.pages.ui.setItems
import app.select.ItemSelectedCallback
import app.sorting.ChapterComparator
import androidx.sqlite.db.SupportSQLiteDatabase
import app.transition.SlideOffsetCalculator
import androidx.core.content.res.ResourcesCompat
import app.ui.actions.ActivityClickHandler
import app.ui.actions.CounterTextWatcher
import app.ui.actions.DialogButtonHandler
import app.ui.actions.LevelSliderListener
import app.ui.actions.PreferenceCheckListener
import ui.base.ThemedActivity
import app.ui.binding.CardBinding
import app.ui.binding.scoreText
import app.ui.binding.upvoteButton
import app.ui.binding.downvoteButton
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
import app.work.data.ThemeAttrs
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
import ru.zenvavo.R
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.widgets.input.StyledTextInput
import ru.zenvavo.ui.widgets.input.style.BoldSpan
import util.thread.DimensionUtils

/**
 * Abstract base that implements SlideOffsetCalculator; everything static lives in the companion,
 * and subclasses must supply the abstract members declared at the end.
 */
abstract class d_2 : SlideOffsetCalculator {
    companion object {
        const val a = 0

        /**
         * Completes a URL against the domain of SourceResolver's default source, by delegating to
         * C with that source's id.
         */
        @JvmStatic
        fun B(urlString: String): String = C(urlString, SourceResolver.defaultSource.id)

        @JvmStatic
        fun C(urlString: String, sourceId: String): String {
            val scheme = "https://"
            return if (urlString.startsWith(scheme)) {
                urlString
            } else {
                "$scheme${ApiConfig.domainFor(sourceId)}$urlString"
            }
        }

        // Unsigned decimal parsing; returns null on any invalid digit or overflow.
        @JvmStatic
        fun A0(string: String): UInt? {
            // Radix 10 always lies inside Character's radix bounds, so this check never fails; it
            // only mirrors the general-radix form of the parser.
            require(10 in Character.MIN_RADIX..Character.MAX_RADIX) { "radix 10 was not in valid range" }
            val length = string.length
            if (length == 0) return null

            // A leading character below '0' is accepted only if it is '+' and more digits follow:
            // "+7" parses to 7, while "+" alone, "-7" or " 7" all return null.
            var index: Int
            val first = string[0]
            if (first < '0') {
                if (length == 1 || first != '+') return null
                index = 1
            } else {
                index = 0
            }

            // 119304647 is well below UInt.MAX_VALUE / 10 (429496729), so most values never need
            // the exact limit; the first time the result grows past this cheap bound, the check
            // tightens to the exact bound once.
            var limitBeforeMul = 119304647u
            var result = 0u
            while (index < length) {
                val digit = Character.digit(string[index].code, 10)
                if (digit < 0) return null
                // If the limit was already tightened and the result still exceeds it, another
                // digit must overflow. Trace for "42949672950": after ten digits the result is
                // 4294967295, above 429496729 with the tightened limit, so null is returned before
                // multiplying.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 119304647u) return null
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (result > limitBeforeMul) return null
                }
                // The multiply cannot wrap after the limit checks, but adding the digit still can,
                // which shows as the sum dropping below the product: "4294967296" gives 4294967290
                // + 6, which wraps to 0 and returns null, while "4294967295" fits exactly.
                val beforeAdding = result * 10u
                result = beforeAdding + digit.toUInt()
                if (result < beforeAdding) return null
                index++
            }
            return result
        }

        // Unsigned decimal parsing; returns null on any invalid digit or overflow.
        @JvmStatic
        fun B0(string: String): ULong? {
            // Same algorithm as A0 widened to ULong; sign handling, the two-stage limit and the
            // wrap check behave identically.
            require(10 in Character.MIN_RADIX..Character.MAX_RADIX) { "radix 10 was not in valid range" }
            val length = string.length
            if (length == 0) return null

            var index: Int
            val first = string[0]
            if (first < '0') {
                if (length == 1 || first != '+') return null
                index = 1
            } else {
                index = 0
            }

            // 512409557603043100 is below ULong.MAX_VALUE / 10 (1844674407370955161), so it serves
            // as the cheap first bound before the exact one.
            var limitBeforeMul = 512409557603043100uL
            var result = 0uL
            while (index < length) {
                val digit = Character.digit(string[index].code, 10)
                if (digit < 0) return null
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 512409557603043100uL) return null
                    limitBeforeMul = ULong.MAX_VALUE / 10uL
                    if (result > limitBeforeMul) return null
                }
                val beforeAdding = result * 10uL
                // The digit is added as a UInt; it widens to ULong, so the sum stays 64-bit and
                // the wrap test that follows still works.
                result = beforeAdding + digit.toUInt()
                if (result < beforeAdding) return null
                index++
            }
            return result
        }

        @JvmStatic
        fun L(jsonArray: JSONArray): Array<Int>? {
            // An empty array yields null rather than an empty array, so callers can treat "no
            // data" and "empty data" alike.
            val size = jsonArray.length()
            if (size <= 0) return null
            val list = ArrayList<Int>()
            for (i in 0 until jsonArray.length()) {
                // optInt never throws: a non-numeric entry or JSON null becomes 0, so ["1","x",3]
                // gives [1, 0, 3].
                list.add(jsonArray.optInt(i))
            }
            return if (list.isNotEmpty()) list.toTypedArray() else null
        }

        @JvmStatic
        fun K(jsonArray: JSONArray): ArrayList<Any?>? {
            // Copies raw elements without conversion, so JSON null stays JSONObject.NULL and
            // nested arrays or objects stay org.json instances; an empty array gives null.
            val size = jsonArray.length()
            if (size <= 0) return null
            val list = ArrayList<Any?>()
            for (i in 0 until size) {
                list.add(jsonArray.opt(i))
            }
            return list
        }

        @JvmStatic
        fun M(jsonArray: JSONArray): Array<String>? {
            if (jsonArray.length() <= 0) return null
            val list = ArrayList<String>()
            for (i in 0 until jsonArray.length()) {
                // Unlike L and K, this uses getString, which throws JSONException when an element
                // is missing or null instead of substituting a default.
                list.add(jsonArray.getString(i))
            }
            return list.toTypedArray()
        }

        // Maps a zero-based index to its one-based value; falls back to 1.
        @JvmStatic
        fun M0(input: Int): Int {
            // Zero-based index to one-based value for 0..5 only: 3 gives 4, while 6, -1 or any
            // other value falls back to 1.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == input) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun Z(
            json: JSONObject,
            key: String,
            value: Any?,
        ) {
            // Values that implement JsonProvider are stored as their toJson() form; arrays, sets
            // and lists become a JSONArray with the same per-element rule, so a list of providers
            // becomes an array of their JSON. Checks run in order, so a value that is both a Set
            // and a JsonProvider takes the first branch.
            when (value) {
                is JsonProvider -> json.put(key, value.toJson())
                is Array<*> -> {
                    val jsonArray = JSONArray()
                    for (item in value) {
                        if (item is JsonProvider) {
                            jsonArray.put(item.toJson())
                        } else {
                            jsonArray.put(item)
                        }
                    }
                    json.put(key, jsonArray)
                }
                is Set<*> -> {
                    val jsonArray = JSONArray()
                    for (item in value) {
                        if (item is JsonProvider) {
                            jsonArray.put(item.toJson())
                        } else {
                            jsonArray.put(item)
                        }
                    }
                    json.put(key, jsonArray)
                }
                is List<*> -> {
                    val jsonArray = JSONArray()
                    for (item in value) {
                        if (item is JsonProvider) {
                            jsonArray.put(item.toJson())
                        } else {
                            jsonArray.put(item)
                        }
                    }
                    json.put(key, jsonArray)
                }
                else -> {
                    // Anything else is stored as given; with org.json, putting a null value
                    // removes the key rather than storing JSON null.
                    json.put(key, value)
                }
            }
        }

        @JvmStatic
        fun v(
            entry1: JSONObject,
            fid: Int,
        ): Triple<Any?, Any?, Any?> {
            // fid below 1 selects the short keys "b", "c", "d"; 1 and above selects "first",
            // "second", "third". Missing keys come back as null in the triple because opt never
            // throws.
            val key = if (fid < 1) "b" else "first"
            val key1 = if (fid < 1) "c" else "second"
            val key2 = if (fid < 1) "d" else "third"
            return Triple(
                entry1.opt(key),
                entry1.opt(key1),
                entry1.opt(key2),
            )
        }

        @JvmStatic
        fun F0(
            dest: Parcel,
            field_name: Int,
            data: IBinder?,
        ) {
            // A null value writes nothing at all, not even a header, so the field is simply absent
            // from the parcel.
            data ?: return
            val start = N0(dest, field_name)
            dest.writeStrongBinder(data)
            O0(dest, start)
        }

        @JvmStatic
        fun P0(
            dest: Parcel,
            field_name: Int,
            content: Int,
        ) {
            // Header for a fixed-size field: the field id sits in the low 16 bits and the payload
            // size in the high 16 bits, so field 3 with an 8-byte payload writes 3 or (8 shl 16) =
            // 524291. The field id is expected to fit in 16 bits, or it would bleed into the size.
            dest.writeInt(field_name or (content shl 16))
        }

        @JvmStatic
        fun O0(
            dest: Parcel,
            start: Int,
        ) {
            // Patches the length placeholder N0 left at start - 4 with the payload byte count,
            // then restores the position so further writes append. Example: N0 starting at 100
            // writes the header at 100 and placeholder at 104 and returns 108; a 12-byte payload
            // ends at 120, so 12 is written at 104 and the position returns to 120.
            val end = dest.dataPosition()
            dest.setDataPosition(start - 4)
            dest.writeInt(end - start)
            dest.setDataPosition(end)
        }

        @JvmStatic
        fun E0(
            dest: Parcel,
            field_name: Int,
            data: Bundle?,
        ) {
            data ?: return
            val start = N0(dest, field_name)
            dest.writeBundle(data)
            O0(dest, start)
        }

        @JvmStatic
        fun H0(
            dest: Parcel,
            field_name: Int,
            data: Parcelable?,
            parcelableFlags: Int,
        ) {
            data ?: return
            val start = N0(dest, field_name)
            data.writeToParcel(dest, parcelableFlags)
            O0(dest, start)
        }

        @JvmStatic
        fun I0(
            dest: Parcel,
            field_name: Int,
            data: String?,
        ) {
            data ?: return
            val start = N0(dest, field_name)
            dest.writeString(data)
            O0(dest, start)
        }

        @JvmStatic
        fun J0(
            dest: Parcel,
            field_name: Int,
            data: List<String>?,
        ) {
            data ?: return
            val start = N0(dest, field_name)
            dest.writeStringList(data)
            O0(dest, start)
        }

        @JvmStatic
        fun p(
            a: Expression<*>?,
            b: Expression<*>?,
        ): Boolean {
            // Two null expressions count as equal, and otherwise both must be constant with equal
            // raw values; any non-constant expression, even the same instance compared with
            // itself, gives false.
            if (a == null && b == null) return true
            return a is Expression.ConstantExpression<*> && b is Expression.ConstantExpression<*> && a.rawValue == b.rawValue
        }

        @JvmStatic
        fun K0(
            dest: Parcel,
            field_name: Int,
            data: Array<Parcelable?>?,
            parcelableFlags: Int,
        ) {
            data ?: return
            val start = N0(dest, field_name)
            // Layout: element count, then per element either 0 for null, or a 1 marker followed by
            // the element's payload, after which the marker is overwritten with that payload's
            // byte length.
            val N = data.size
            dest.writeInt(N)
            for (i in 0 until N) {
                val parcelable = data[i]
                if (parcelable == null) {
                    dest.writeInt(0)
                } else {
                    // The marker's position is remembered before writing 1 so it can be
                    // overwritten with endPosition - startPosition once the element has written
                    // itself; the position then moves back to the end so the next element appends.
                    val sizePosition = dest.dataPosition()
                    dest.writeInt(1)
                    val startPosition = dest.dataPosition()
                    parcelable.writeToParcel(dest, parcelableFlags)
                    val endPosition = dest.dataPosition()
                    dest.setDataPosition(sizePosition)
                    dest.writeInt(endPosition - startPosition)
                    dest.setDataPosition(endPosition)
                }
            }

            // Closes the outer field opened by N0 so its length covers the count and every
            // element.
            O0(dest, start)
        }

        @JvmStatic
        fun I(context: Context): Boolean {
            // Blocks the calling thread until WorkManager answers, and a null result throws.
            // Returns true only when exactly one entry of "DataDownloader" is RUNNING (state 2 in R8's unboxed enum: ordinal + 1).
            val workInfos =
                WorkManager
                    .getInstance(context)
                    .getWorkInfosForUniqueWork("DataDownloader")
                    .get()!!

            // Zero running entries, or two or more, give false.
            return workInfos.count {
                it.state == WorkInfo.State.RUNNING
            } == 1
        }

        @JvmStatic
        fun L0(
            dest: Parcel,
            field_name: Int,
            data: List<Parcelable?>?,
        ) {
            data ?: return
            val start = N0(dest, field_name)
            val N = data.size
            dest.writeInt(N)
            for (i in 0 until N) {
                val parcelable = data[i]
                if (parcelable == null) {
                    dest.writeInt(0)
                } else {
                    val sizePosition = dest.dataPosition()
                    dest.writeInt(1)
                    val startPosition = dest.dataPosition()
                    // Same layout as K0, but elements are always written with flags 0 instead of a
                    // caller-supplied value.
                    parcelable.writeToParcel(dest, 0)
                    val endPosition = dest.dataPosition()
                    dest.setDataPosition(sizePosition)
                    dest.writeInt(endPosition - startPosition)
                    dest.setDataPosition(endPosition)
                }
            }
            O0(dest, start)
        }

        @JvmStatic
        fun N(
            holder: AdapterDelegateViewBindingViewHolder<*, *>,
            vote: VoteData?,
        ) {
            // Null votes return without touching the views; otherwise rendering is delegated to O.
            vote ?: return
            O(holder, vote)
        }

        @JvmStatic
        fun O(
            holder: AdapterDelegateViewBindingViewHolder<*, *>,
            vote: VoteData?,
        ) {
            vote ?: return
            val vote_type = vote.userVote
            // Score is likes minus dislikes, so 5 likes and 7 dislikes show "-2" in the negative
            // color; zero uses the neutral color.
            val score = vote.likes - vote.dislikes
            val ratingPositive = ThemeAttrs.resolveColor(holder.context, 2130969233)
            val ratingNegative = ThemeAttrs.resolveColor(holder.context, 2130969741)
            val neutral = ThemeAttrs.resolveColor(holder.context, 2130969986)
            val binding = holder.binding as CardBinding

            binding.scoreText.text = score.toString()
            binding.scoreText.setTextColor(
                when {
                    score > 0 -> ratingPositive
                    score < 0 -> ratingNegative
                    else -> neutral
                },
            )
            // userVote 1 highlights only the upvote button and 0 only the downvote button, each
            // with its rating color for the icon and the same color at alpha 20 of 255 for the
            // background; any other value leaves both buttons neutral with a transparent
            // background.
            binding.upvoteButton.setIconTint(
                ColorStateList.valueOf(
                    if (vote_type == 1) ratingPositive else neutral,
                ),
            )
            binding.upvoteButton.backgroundTintList =
                if (vote_type == 1) {
                    ColorStateList.valueOf(ratingPositive).withAlpha(20)
                } else {
                    ColorStateList.valueOf(Color.TRANSPARENT)
                }
            binding.downvoteButton.setIconTint(
                ColorStateList.valueOf(
                    if (vote_type == 0) ratingNegative else neutral,
                ),
            )
            binding.downvoteButton.backgroundTintList =
                if (vote_type == 0) {
                    ColorStateList.valueOf(ratingNegative).withAlpha(20)
                } else {
                    ColorStateList.valueOf(Color.TRANSPARENT)
                }
        }

        /** The media type of [string] (okhttp's parser; its inlined copy is in D2LibraryCopies). */
        @JvmStatic
        fun s(string: String): MediaType = string.toMediaType()

        @JvmStatic
        fun N0(
            dest: Parcel,
            field_name: Int,
        ): Int {
            // Header with all 16 high bits set (-0x10000 is 0xFFFF0000), which marks a
            // variable-length field whose real size comes from the following int; that int is
            // written as 0 and later patched by O0 using the returned position.
            dest.writeInt(field_name or -0x10000)
            dest.writeInt(0)
            return dest.dataPosition()
        }

        @JvmStatic
        fun G0(
            dest: Parcel,
            field_name: Int,
            value: Long?,
        ) {
            value ?: return
            // A Long always takes 8 bytes, so it uses the fixed-size header from P0 instead of the
            // N0/O0 backpatching; a null value writes nothing.
            P0(dest, field_name, 8)
            dest.writeLong(value)
        }

        @JvmStatic
        fun q(
            a: ExpressionList<*>?,
            b: ExpressionList<*>?,
        ): Boolean {
            // List counterpart of p: both null is equal, otherwise both must be constant lists
            // with equal value lists.
            if (a == null && b == null) return true
            return a is ConstantExpressionList<*> && b is ConstantExpressionList<*> && a.values == b.values
        }

        @JvmStatic
        fun m(
            value: Long,
            minimumValue: Long,
            maximumValue: Long,
        ): Long {
            // Throws only for an inverted range; equal bounds are allowed and pin the result.
            // Example: value 15 in 0..10 gives 10, and -3 gives 0.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            return when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        @JvmStatic
        fun l(
            value: Int,
            minimumValue: Int,
            maximumValue: Int,
        ): Int {
            // Int version of m with the same rule: inverted bounds throw, otherwise the value is
            // pinned into the range.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            return when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        /**
         * Smaller of two floats by a single > test, so NaN is not propagated symmetrically: i(NaN,
         * 1f) returns NaN, while i(1f, NaN) returns 1f.
         */
        @JvmStatic
        fun i(
            a: Float,
            b: Float,
        ): Float = if (a > b) b else a

        /**
         * Larger of two floats by a single < test; like i, a NaN first argument is returned as is
         * and a NaN second argument is ignored.
         */
        @JvmStatic
        fun h(
            a: Float,
            b: Float,
        ): Float = if (a < b) b else a

        /**
         * True only for a non-null constant expression; H differs by also treating null as
         * constant.
         */
        @JvmStatic
        fun G(value: Expression<*>): Boolean = value is Expression.ConstantExpression<*>

        @JvmStatic
        fun H(value: Expression<*>?): Boolean = value == null || value is Expression.ConstantExpression<*>

        @JvmStatic
        fun k(
            value: Float,
            minimumValue: Float,
            maximumValue: Float,
        ): Float {
            // Float version of the coercion; a NaN value passes both comparisons and is returned
            // unchanged.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            }
            return when {
                value < minimumValue -> minimumValue
                value > maximumValue -> maximumValue
                else -> value
            }
        }

        /**
         * Smaller of two longs; equal values return b.
         */
        @JvmStatic
        fun j(
            a: Long,
            b: Long,
        ): Long = if (a > b) b else a

        /** The confirm dialog with every argument given (no default mask): the confirm action last. */
        @JvmStatic
        fun p0(
            activity: Context,
            message: String?,
            positiveResId: Int,
            themeResId: Int,
            negativeAction: (() -> Unit)?,
            positiveAction: () -> Any?,
        ) = p0(activity, message, positiveResId, themeResId, negativeAction, positiveAction, 0)

        // Bits of mask select the default for the parameter at that position.
        @JvmStatic
        fun p0(
            activity: Context,
            message: String?,
            positiveResId: Int,
            themeResId: Int,
            negativeAction: (() -> Unit)?,
            positiveAction: () -> Any?,
            mask: Int,
        ) {
            // Mask bit 2 replaces positiveResId with a fixed string resource, and bit 8 replaces
            // themeResId with a fixed theme.
            var positiveRes = positiveResId
            if (mask and 2 != 0) {
                positiveRes = 2131951852
            }
            // There is no negative-label parameter: bit 4 picks between two fixed labels. Example:
            // mask 0x1A (2, 8 and 0x10) uses the default positive label, the default theme, and a
            // negative button with no action.
            val negativeRes = if (mask and 4 != 0) 2131951759 else 2131951722
            var theme = themeResId
            if (mask and 8 != 0) {
                theme = 2132017911
            }
            var negative = negativeAction
            if (mask and 0x10 != 0) {
                // Bit 0x10 drops any given negative action, so the negative button is wired to a
                // handler with a null callback.
                negative = null
            }
            val builder = MaterialAlertDialogBuilder(activity, theme)
            // The title is always the same fixed string, and a null message just leaves the dialog
            // without a body.
            builder.setTitle(2131951854)
            if (message != null) {
                builder.setMessage(message)
            }
            // One handler type serves both buttons; the first argument tells the positive (0) and
            // negative (1) cases apart.
            val positiveListener = DialogButtonHandler(0, positiveAction)
            builder.setPositiveButton(positiveRes, positiveListener)
            val negativeListener = DialogButtonHandler(1, negative)
            builder.setNegativeButton(negativeRes, negativeListener)
            builder.show()
        }

        @JvmStatic
        fun s0(
            context: ContextWrapper,
            text: String?,
            layoutInflater: LayoutInflater?,
            listener: (String) -> Unit,
        ) {
            // The Ref starts empty and is captured by the dismiss and accept listeners below; it
            // is only filled once show() returns, so the listeners must read it when clicked, not
            // when created.
            val dialog = Ref.ObjectRef<Any?>()
            if (layoutInflater == null) {
                throw IllegalStateException("Required value was null.")
            }
            val view = layoutInflater.inflate(2131558468, null, false)
            // id always holds the view that is about to be looked up, so if a lookup fails the
            // thrown message names exactly that missing view.
            var id = 2131361948
            val buttonPositive = ViewBindings.findChildViewById(view, R.id.button_first) as MaterialButton?
            if (buttonPositive != null) {
                id = 2131361955
                val buttonNegative = ViewBindings.findChildViewById(view, R.id.button_cancel) as MaterialButton?
                if (buttonNegative != null) {
                    id = 2131361987
                    val buttonCancel = ViewBindings.findChildViewById(view, R.id.cancel_button) as MaterialButton?
                    if (buttonCancel != null) {
                        id = 2131362226
                        val editText = ViewBindings.findChildViewById(view, R.id.edit_text_2) as StyledTextInput?
                        if (editText != null) {
                            id = 2131362352
                            val icon = ViewBindings.findChildViewById(view, R.id.icon_2) as ImageView?
                            if (icon != null) {
                                id = 2131362444
                                val containerPage = ViewBindings.findChildViewById(view, R.id.container_4) as LinearLayout?
                                if (containerPage != null) {
                                    id = 2131362448
                                    val layoutEmpty = ViewBindings.findChildViewById(view, R.id.layout_info_2) as LinearLayout?
                                    if (layoutEmpty != null) {
                                        id = 2131362449
                                        val containerNumbers = ViewBindings.findChildViewById(view, R.id.container_numbers) as LinearLayout?
                                        if (containerNumbers != null) {
                                            id = 2131362899
                                            // The title view is required to exist but is not kept
                                            // in the binding.
                                            if (ViewBindings.findChildViewById(view, R.id.title_text_2) as TextView? != null) {
                                                val root = view as NestedScrollView
                                                // The binding is created before any listener because
                                                // ToggleSectionListener and DelegateClickListener
                                                // both take it.
                                                val binding = DialogTextEntryBinding(
                                                    root, buttonPositive, buttonNegative, buttonCancel, editText, icon,
                                                    containerPage, layoutEmpty, containerNumbers,
                                                )
                                                // The info layout starts hidden, and the field is
                                                // prefilled with the given text, which may be null.
                                                layoutEmpty.visibility = View.GONE
                                                editText.setText(text)
                                                containerNumbers.setOnClickListener(ToggleSectionListener(3, binding))
                                                buttonNegative.setOnClickListener(DismissDialogListener(dialog, 13))
                                                containerPage.setOnClickListener(DismissDialogListener(dialog, 14))
                                                buttonCancel.setOnClickListener(DismissDialogListener(dialog, 15))
                                                ViewAnimations.applyPressEffect(buttonPositive, 0.97f, 0.78f, 4)
                                                buttonPositive.backgroundTintList =
                                                    ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)).withAlpha(30)
                                                // Accept handler: receives the listener, the binding
                                                // to read the text from, and the Ref to close the
                                                // dialog.
                                                buttonPositive.setOnClickListener(DelegateClickListener(listener, binding, dialog, 8))
                                                val builder = MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_Dialog)
                                                builder.setView(root)
                                                // Filling the Ref last is what lets the listeners
                                                // installed above dismiss this dialog.
                                                dialog.element = builder.show()
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a nested lookup failed; the resource name of the last id set
            // identifies the missing view.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }

        @JvmStatic
        fun t0(
            activity: AppCompatActivity,
            text: String?,
            listener: (String) -> Unit,
        ) {
            // Shortcut that uses the activity's own inflater, which also serves as the
            // ContextWrapper.
            s0(activity, text, activity.layoutInflater, listener)
        }

        /**
         * Kotlin's until semantics: C0(0, 5) gives 0..4 and C0(3, 3) gives the empty 3..2. At
         * Int.MIN_VALUE, subtracting 1 would wrap to Int.MAX_VALUE and make a huge range, so EMPTY
         * is returned instead.
         */
        @JvmStatic
        fun C0(
            start: Int,
            endExclusive: Int,
        ): IntRange = if (endExclusive <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(start, endExclusive - 1)

        @JvmStatic
        fun d0(value: Float): Int {
            // NaN throws; otherwise Math.round rounds half up, so 2.5f gives 3 and -2.5f gives -2,
            // and floats beyond the Int range saturate at Int.MAX_VALUE or Int.MIN_VALUE.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        @JvmStatic
        fun c0(value: Double): Int {
            require(!value.isNaN()) { "Cannot round NaN value." }
            // Math.round(Double) returns a Long, so values outside the Int range are clamped
            // first: 3.0E9 gives Int.MAX_VALUE instead of a truncated long.
            return if (value > 2.147483647E9) {
                Int.MAX_VALUE
            } else if (value < -2.147483648E9) {
                Int.MIN_VALUE
            } else {
                Math.round(value).toInt()
            }
        }

        @JvmStatic
        fun e0(value: Double): Long {
            // Long rounding needs no clamp because Math.round(Double) already saturates at the
            // Long bounds.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        @JvmStatic
        fun n0(activity: Activity) {
            // Same Ref pattern as s0: listeners get the empty Ref and it is filled after show().
            val dialog = Ref.ObjectRef<Any?>()
            val view = activity.layoutInflater.inflate(2131558467, null, false)
            var id = 2131361955
            val buttonLink = ViewBindings.findChildViewById(view, R.id.button_cancel) as MaterialButton?
            if (buttonLink != null) {
                id = 2131361987
                val buttonSecondary = ViewBindings.findChildViewById(view, R.id.cancel_button) as MaterialButton?
                if (buttonSecondary != null) {
                    id = 2131362026
                    val buttonPrimary = ViewBindings.findChildViewById(view, R.id.button_primary) as MaterialButton?
                    if (buttonPrimary != null) {
                        id = 2131362444
                        val container = ViewBindings.findChildViewById(view, R.id.container_4) as LinearLayout?
                        if (container != null) {
                            id = 2131362899
                            if (ViewBindings.findChildViewById(view, R.id.title_text_2) as TextView? != null) {
                                id = 2131362947
                                val textDescription = ViewBindings.findChildViewById(view, R.id.stat_value2) as TextView?
                                if (textDescription != null) {
                                    val root = view as NestedScrollView
                                    // The cancel-id button gets the activity-aware
                                    // ClickActionListener; the buttons below only dismiss.
                                    buttonLink.setOnClickListener(ClickActionListener(activity, 1, dialog))
                                    // Without LinkMovementMethod, link spans in the description
                                    // text would not respond to taps.
                                    textDescription.movementMethod = LinkMovementMethod.getInstance()
                                    ViewAnimations.applyPressEffect(buttonPrimary, 0.97f, 0.78f, 4)
                                    ViewAnimations.applyPressEffect(buttonSecondary, 0.97f, 0f, 6)
                                    container.setOnClickListener(DismissDialogListener(dialog, 12))
                                    buttonSecondary.setOnClickListener(DismissDialogListener(dialog, 20))
                                    buttonPrimary.setOnClickListener(DismissDialogListener(dialog, 23))
                                    val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_Dialog)
                                    builder.setView(root)
                                    dialog.element = builder.show()
                                    return
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        @JvmStatic
        fun q0(
            activity: AppCompatActivity,
            title: String,
            currentValue: String?,
            maxLength: Int,
            acceptListener: (String?) -> Unit,
        ) {
            val dialog = Ref.ObjectRef<Any?>()
            // Uses the generated binding, so no manual lookup chain or missing-view exception is
            // needed here.
            val binding = DialogTextInputBinding.inflate(activity.layoutInflater)

            (binding.dialogTitle as TextView).visibility = View.GONE
            binding.titleTextView.text = title
            val editText = binding.editText as StyledTextInput

            // The length filter is installed before setText, and TextView applies filters to set
            // text, so an overly long current value is cut: maxLength 5 with "abcdefg" shows
            // "abcde".
            if (maxLength > 0) {
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
            editText.setText(currentValue)

            val characterCount = binding.characterCount as TextView
            // A maxLength of zero or less means no limit and no counter.
            characterCount.visibility = if (maxLength > 0) View.VISIBLE else View.GONE

            (binding.buttonCancel as MaterialButton).setOnClickListener(DismissDialogListener(dialog, 19))
            binding.buttonSample.setOnClickListener(DismissDialogListener(dialog, 21))
            (binding.buttonNegative as MaterialButton).setOnClickListener(DismissDialogListener(dialog, 22))

            if (maxLength > 0) {
                // Initial counter reflects the already filtered text, e.g. "5/5" after the
                // truncation above; the watcher keeps it current afterwards.
                val length = editText.text?.length ?: 0
                characterCount.text = "$length/$maxLength"
                editText.addTextChangedListener(CounterTextWatcher(binding, maxLength))
            }

            // The keyboard action goes through EditorActionListener with the binding, so it can
            // read the field like the accept button does.
            editText.setOnEditorActionListener(EditorActionListener(2, binding))

            (binding.buttonPositive as MaterialButton).setOnClickListener(
                DelegateClickListener(acceptListener, binding, dialog, 9),
            )

            // Focus is requested before the dialog is shown.
            editText.requestFocus()

            val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_Dialog)
            builder.setView(binding.root as NestedScrollView)
            dialog.element = builder.show()
        }

        @JvmStatic
        fun m0(
            y: FragmentManager,
            themeId: Int?,
        ) {
            // Without a theme id no argument bundle is attached at all; the sheet is shown under
            // the tag "AuthRequiredSheet".
            val dialog = ChoiceFragment()
            if (themeId != null) {
                val bundle = Bundle()
                bundle.putInt("themeId", themeId)
                dialog.setArguments(bundle)
            }
            dialog.show(y, "AuthRequiredSheet")
        }

        @JvmStatic
        fun o0(activity: ThemedActivity) {
            // Same lookup chain and Ref pattern as n0, with its own layout and view ids.
            val dialog = Ref.ObjectRef<Any?>()
            val view = activity.layoutInflater.inflate(2131558472, null, false)
            var id = 2131361955
            val buttonCancel = ViewBindings.findChildViewById(view, R.id.button_cancel) as MaterialButton?
            if (buttonCancel != null) {
                id = 2131361973
                val buttonConfirm = ViewBindings.findChildViewById(view, R.id.button_confirm) as MaterialButton?
                if (buttonConfirm != null) {
                    id = 2131362338
                    val icon = ViewBindings.findChildViewById(view, R.id.image_view) as ImageView?
                    if (icon != null) {
                        id = 2131362899
                        if (ViewBindings.findChildViewById(view, R.id.title_text_2) as TextView? != null) {
                            id = 2131362981
                            val textAction = ViewBindings.findChildViewById(view, R.id.text_action) as TextView?
                            if (textAction != null) {
                                val root = view as NestedScrollView
                                textAction.setOnClickListener(DismissDialogListener(dialog, 10))
                                buttonCancel.setOnClickListener(DismissDialogListener(dialog, 11))
                                ViewAnimations.applyPressEffect(buttonConfirm, 0.97f, 0.78f, 4)
                                ViewAnimations.applyPressEffect(buttonCancel, 0.97f, 0f, 6)
                                // The confirm button gets a theme color at alpha 20 of 255 as its
                                // background tint.
                                buttonConfirm.backgroundTintList =
                                    ColorStateList.valueOf(ThemeAttrs.resolveColor(activity, 2130968721)).withAlpha(20)
                                // The icon and the confirm button both go to ActivityClickHandler,
                                // told apart by 0 and 1; neither gets the dialog Ref.
                                icon.setOnClickListener(ActivityClickHandler(activity, 0))
                                buttonConfirm.setOnClickListener(ActivityClickHandler(activity, 1))
                                val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_Dialog)
                                builder.setView(root)
                                dialog.element = builder.show()
                                return
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        @JvmStatic
        fun r0(
            activity: ThemedActivity,
            sourceId: String,
            flowPreferences: AppPreferences,
            listener: () -> Unit,
        ) {
            // When the stored boolean "hidden_source_dialog" is true, the listener runs right away
            // and no dialog is built.
            if (flowPreferences.store.getBoolean("hidden_source_dialog", false).get()) {
                listener()
                return
            }
            val dialog = Ref.ObjectRef<Any?>()
            // The layout is inflated through a cloned inflater wrapped in the source's theme, so
            // its views pick up that source's styling instead of the activity's.
            val themedContext = ContextThemeWrapper(activity, SourceResolver.findSourceType(sourceId).getThemeResId(activity))
            val view = activity.layoutInflater.cloneInContext(themedContext).inflate(2131558474, null, false)
            var id = 2131361955
            val buttonCancel = ViewBindings.findChildViewById(view, R.id.button_cancel) as MaterialButton?
            if (buttonCancel != null) {
                id = 2131361973
                val buttonConfirm = ViewBindings.findChildViewById(view, R.id.button_confirm) as MaterialButton?
                if (buttonConfirm != null) {
                    id = 2131362109
                    val checkBox = ViewBindings.findChildViewById(view, R.id.check_box) as AppCompatCheckBox?
                    if (checkBox != null) {
                        id = 2131362899
                        val titleTextView = ViewBindings.findChildViewById(view, R.id.title_text_2) as TextView?
                        if (titleTextView != null) {
                            id = 2131362981
                            val textAction = ViewBindings.findChildViewById(view, R.id.text_action) as TextView?
                            if (textAction != null) {
                                val root = view as NestedScrollView
                                textAction.setOnClickListener(DismissDialogListener(dialog, 8))
                                buttonCancel.setOnClickListener(DismissDialogListener(dialog, 9))
                                ViewAnimations.applyPressEffect(buttonConfirm, 0.97f, 0.78f, 4)
                                ViewAnimations.applyPressEffect(buttonCancel, 0.97f, 0f, 6)

                                // first throws NoSuchElementException if no SourceType has this
                                // id, after the view lookups have already succeeded.
                                val sourceEntry = SourceType.entries.first { it.id == sourceId }
                                val template = activity.getText(2131952594).toString()
                                // The '%' position is found in the unformatted template; with a
                                // "%s" placeholder the name starts at that same index after
                                // formatting, so the span below can cover it.
                                val index = template.indexOf('%')
                                val name = sourceEntry.title
                                val formatted = String.format(template, name)
                                val span = SpannableStringBuilder()
                                span.append(formatted)
                                // Bold the inserted source name together with the characters around it.
                                span.setSpan(BoldSpan(Typeface.BOLD), index - 1, name.length + index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                titleTextView.text = SpannedString(span)

                                // The checkbox change is handed to PreferenceCheckListener; the
                                // confirm button runs the listener through ClickActionListener
                                // with the dialog Ref.
                                checkBox.setOnCheckedChangeListener(PreferenceCheckListener(flowPreferences, 0))
                                buttonConfirm.setOnClickListener(ClickActionListener(listener, 2, dialog))
                                val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_Dialog)
                                builder.setView(root)
                                dialog.element = builder.show()
                                return
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        @JvmStatic
        fun t(
            context: Context,
            label: String?,
            parent: ChipGroup?,
            backgroundColor: Int?,
            strokeColor: Int?,
            listener: View.OnClickListener?,
        ): Chip {
            // Inflated against the parent for layout params but not attached; the caller adds the
            // chip.
            val chip =
                LayoutInflater
                    .from(context)
                    .inflate(2131558551, parent, false) as Chip
            // A null label becomes an empty string before capitalization.
            chip.text = AppUtils.capitalizeFirst(label.orEmpty())
            // A given backgroundColor is used twice: as the text color and, at alpha 20 of 255, as
            // the fill. Without it the fill is a theme color at alpha 9 and the text color stays
            // as inflated.
            if (backgroundColor != null) {
                chip.setTextColor(backgroundColor)
            }
            val backgroundColorStateList =
                if (backgroundColor != null) {
                    ColorStateList.valueOf(backgroundColor).withAlpha(20)
                } else {
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(chip.context, 2130968862)).withAlpha(9)
                }
            chip.chipBackgroundColor = backgroundColorStateList
            chip.chipStrokeWidth = DimensionUtils.dpToPxFloat(1.0f)
            // Without a strokeColor, a theme color is used for the 1dp border.
            val borderColor = strokeColor ?: ThemeAttrs.resolveColor(chip.context, 2130969067)
            chip.chipStrokeColor = ColorStateList.valueOf(borderColor)
            chip.setOnClickListener(listener)
            // Chips act as plain buttons: checking is turned off and a click goes only to the
            // given listener, which may be null.
            chip.isCheckable = false
            return chip
        }

        // Bits of mask select the default for the parameter at that position.
        @JvmStatic
        fun u0(
            activity: Activity,
            messageResId: Int?,
            items: List<*>,
            currentValue: Int,
            itemIconSize: Float,
            itemHeight: Int,
            itemHorizontalPadding: Int,
            onItemSelected: (Any?, Any?) -> Unit,
            mask: Int,
        ) {
            // Mask bits here: 8 sets a 15 icon size, 0x10 a 44dp row height, 0x20 switches the row
            // style from RADIO to ITEM, and 0x40 16dp horizontal padding. Example: mask 0x50 keeps
            // the given icon size and RADIO style but uses 44dp rows and 16dp padding.
            var itemStyle = ItemKind.RADIO
            var iconSize = itemIconSize
            if (mask and 8 != 0) {
                iconSize = 15.0f
            }
            var height = itemHeight
            if (mask and 0x10 != 0) {
                height = DimensionUtils.dpToPx(44)
            }
            if (mask and 0x20 != 0) {
                itemStyle = ItemKind.ITEM
            }
            var horizontalPadding = itemHorizontalPadding
            if (mask and 0x40 != 0) {
                horizontalPadding = DimensionUtils.dpToPx(16)
            }
            val dialog = Ref.ObjectRef<Any?>()
            val builder = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_Dialog)
            if (messageResId != null) {
                builder.setTitle(messageResId)
            }

            val container = LinearLayout(activity)
            // Match-parent width and wrap-content height, with 8dp side and 2dp vertical padding
            // around the list.
            container.layoutParams = LinearLayout.LayoutParams(-1, -2)
            container.orientation = LinearLayout.VERTICAL
            val paddingLeft = DimensionUtils.dpToPx(8)
            val paddingRight = DimensionUtils.dpToPx(8)
            container.setPadding(paddingLeft, DimensionUtils.dpToPx(2), paddingRight, DimensionUtils.dpToPx(2))

            val listView = ControlsSection2(activity)
            listView.setCurrentItem(currentValue)
            listView.setItems(items)
            listView.setHeaderEnabled(false)
            listView.setItemHeight(height)
            listView.itemIconSize = iconSize
            listView.itemStyle = itemStyle
            // The selection callback also receives the dialog Ref, which is filled only after
            // show(), so it can close the dialog when a row is picked.
            listView.onItemClick = ItemSelectedCallback(onItemSelected, 10, dialog)
            listView.setItemHorizontalPadding(horizontalPadding)
            listView.setIconSize(DimensionUtils.dpToPx(16))
            // rebuild() comes last, after the items, current selection and every style setting
            // have been applied.
            listView.rebuild()

            container.addView(listView)
            builder.setView(container)
            dialog.element = builder.show()
        }

        @JvmStatic
        fun U(
            wrapper: ContextWrapper,
            flowPreferences: AppPreferences,
            inflater: LayoutInflater?,
        ): androidx.appcompat.app.AlertDialog {
            // Unlike the Unit-returning dialogs, this returns the shown dialog, and a null
            // inflater fails before anything is inflated.
            if (inflater == null) {
                throw IllegalStateException("Required value was null.")
            }
            val view = inflater.inflate(2131558471, null, false)
            var id = 2131362117
            val previewBox = ViewBindings.findChildViewById(view, R.id.preview_box) as MaterialCheckBox?
            if (previewBox != null) {
                id = 2131362118
                val toggleBox = ViewBindings.findChildViewById(view, R.id.toggle_box) as MaterialCheckBox?
                if (toggleBox != null) {
                    id = 2131362801
                    val slider = ViewBindings.findChildViewById(view, R.id.slider) as Slider?
                    if (slider != null) {
                        id = 2131362991
                        val levelText = ViewBindings.findChildViewById(view, R.id.level_text_2) as TextView?
                        if (levelText != null) {
                            val layout = view as LinearLayout
                            val binding = CommentSettingsBinding(layout, previewBox, toggleBox, slider, levelText)
                            // Both checkboxes are set from preferences before their listeners are
                            // attached, so the initial states are not written back.
                            toggleBox.isChecked = flowPreferences.commentsToggle().get()
                            previewBox.isChecked =
                                flowPreferences.store.getBoolean("preview_comments_disabled", false).get()
                            toggleBox.setOnCheckedChangeListener(PreferenceCheckListener(flowPreferences, 1))
                            previewBox.setOnCheckedChangeListener(PreferenceCheckListener(flowPreferences, 2))
                            // The slider listener is added before the stored level is assigned, so
                            // that assignment can notify it just like a user change.
                            slider.addOnChangeListener(LevelSliderListener(binding, wrapper, flowPreferences))
                            slider.value = (flowPreferences.commentsLevel().get() as Number).toInt().toFloat()
                            // The label shows the stored level plus one: a stored 0 reads as level
                            // 1.
                            levelText.text = wrapper.getString(
                                2131952033,
                                (flowPreferences.commentsLevel().get() as Number).toInt() + 1,
                            )
                            val builder = MaterialAlertDialogBuilder(wrapper, R.style.ThemeOverlay_App_Dialog)
                            builder.setTitle(R.string.comments_level_title)
                            builder.setView(layout)
                            return builder.show()
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }

        @JvmStatic
        fun V(activity: Context) {
            LinkOpener.open(activity, Uri.parse(ApiConfig.externalLinkUrl))
        }

        @JvmStatic
        fun b0(database: SupportSQLiteDatabase, name: String, unique: Boolean): TableInfo.Index? {
            (database.query("PRAGMA index_xinfo(`$name`)") as Closeable).use { closeable ->
                val cursor = closeable as Cursor
                // index_xinfo must return all four columns; if any is missing (getColumnIndex
                // gives -1) no index can be built and null is returned.
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                    return null
                }
                // Keys are seqno values, so TreeMap iteration yields columns and orders in index
                // position order whatever order the cursor returns rows in.
                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()
                while (cursor.moveToNext()) {
                    // Skip entries that don't refer to a table column.
                    if (cursor.getInt(cidColumnIndex) < 0) {
                        continue
                    }
                    val seq = cursor.getInt(seqnoColumnIndex)
                    val columnName: String = cursor.getString(nameColumnIndex)
                    // A desc value above 0 marks a descending key. Example: an index on (b DESC,
                    // a) yields columns [b, a] and orders [DESC, ASC].
                    val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                    columnsMap[seq] = columnName
                    ordersMap[seq] = order
                }
                val columns = columnsMap.values.toList()
                val orders = ordersMap.values.toList()
                // The cursor is closed by use when this returns, including the early null return.
                return TableInfo.Index(name, unique, columns, orders)
            }
        }

        @JvmStatic
        fun c(fraction: Double): Int {
            // Only fractions in 0.0..1.0 are accepted; the result is rounded to 0..255, so 0.5
            // gives (127.5 + 0.5).toInt() = 128 and 1.0 gives 255.
            if (fraction < 0.0 || fraction > 1.0) {
                throw IllegalArgumentException()
            }
            return (fraction * 255.0f + 0.5f).toInt()
        }

        @JvmStatic
        fun d(holder: AdapterDelegateViewBindingViewHolder<*, *>, expand: Boolean) {
            val binding = holder.binding as ExpandableTextBinding
            val lineHeight = binding.textView.lineHeight
            val textView = binding.textView
            // Full height is every line times the line height scaled by the spacing multiplier;
            // collapsed height uses at most 4 lines. Example: 10 lines at 40px with multiplier 1.0
            // give 400 and 160.
            val fullHeightRaw = (textView.lineCount * lineHeight).toFloat()
            val fullHeight = (textView.lineSpacingMultiplier * fullHeightRaw).toInt()
            val collapsedLineHeight = textView.lineHeight
            val lineCount = textView.lineCount
            val collapsedHeightRaw = (collapsedLineHeight * (if (lineCount > 4) 4 else lineCount)).toFloat()
            val collapsedHeight = (textView.lineSpacingMultiplier * collapsedHeightRaw).toInt()
            val toggleText = binding.toggleText
            val context = holder.context
            // Expanding animates collapsed to full height and collapsing the reverse, both over
            // 240 ms with the same interpolator; HeightAnimatorListener receives 0 or 1 to tell
            // the directions apart. The toggle label is switched right away, not when the
            // animation ends.
            if (expand) {
                val animator = ValueAnimator.ofInt(collapsedHeight, fullHeight)
                animator.addUpdateListener(HeightAnimatorListener(binding, 0))
                animator.interpolator = EasingInterpolator(2)
                animator.duration = 240L
                animator.start()
                toggleText.text = context.getString(2131951801)
            } else {
                val animator = ValueAnimator.ofInt(fullHeight, collapsedHeight)
                animator.addUpdateListener(HeightAnimatorListener(binding, 1))
                animator.interpolator = EasingInterpolator(2)
                animator.duration = 240L
                animator.start()
                toggleText.text = context.getString(2131952231)
            }
        }

        @JvmStatic
        fun f(view: View) {
            // If the service is unavailable nothing happens; otherwise the keyboard tied to this
            // view's window is hidden.
            val systemService = view.context.getSystemService(InputMethodManager::class.java)
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(view.windowToken, 1)
            }
        }

        /**
         * Multiplies, rotates left by 15 bits, and multiplies again; each product is truncated
         * with toInt, so the arithmetic wraps exactly like 32-bit Int multiplication.
         */
        @JvmStatic
        fun v0(value: Int): Int =
            (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()

        /**
         * Name by priority: "rus_name", then "name", then "eng_name", else an empty string.
         * Because z treats an empty value as absent, an empty "rus_name" still falls through to
         * "name".
         */
        @JvmStatic
        fun w(json: JSONObject): String = z("rus_name", json) ?: z("name", json) ?: z("eng_name", json) ?: String()

        // Groups chapters by number and keeps each group sorted.
        @JvmStatic
        fun w0(chapters: List<Chapter>): List<Chapter> {
            val groups = LinkedHashMap<Float?, MutableList<Chapter>>()
            // Sorting happens before grouping, and LinkedHashMap keeps keys in first-insert order,
            // so groups come out in that sorted order.
            for (chapter in chapters.sortedWith(ChapterComparator(16))) {
                // Numbers that are not valid floats all share the null key; "1" and "1.0" both
                // parse to 1.0f and land in the same group.
                val number = chapter.number.toFloatOrNull()
                groups.getOrPut(number) { ArrayList() }.add(chapter)
            }
            return buildList {
                // map is used only for its side effect of appending each group, re-sorted with the
                // second comparator, to the result.
                groups.values.map { group ->
                    addAll(group.sortedWith(ChapterComparator(17)).toMutableList())
                }
            }
        }

        @JvmStatic
        fun x(context: Context, progress: Int, color: Int?): FrameLayout {
            val layout = FrameLayout(context)
            // Wrap-content width and a fixed 24dp height, so the bar lines up with 24dp labels
            // made by y.
            layout.layoutParams = LinearLayout.LayoutParams(-2, DimensionUtils.dpToPx(24))
            val indicator = LinearProgressIndicator(context, null)
            val params = FrameLayout.LayoutParams(-1, -2)
            params.gravity = 16
            params.topMargin = DimensionUtils.dpToPx(1)
            indicator.layoutParams = params
            // A null color falls back to a theme attribute.
            val indicatorColor = color ?: ThemeAttrs.resolveColor(indicator.context, 2130968908)
            indicator.setIndicatorColor(indicatorColor)
            indicator.trackColor = ThemeAttrs.resolveColor(indicator.context, 2130968862)
            indicator.trackThickness = DimensionUtils.dpToPx(6)
            // Half the thickness as corner radius gives fully rounded ends, e.g. 12px thick with
            // radius 6px.
            indicator.trackCornerRadius = indicator.trackThickness / 2
            // Progress is set with animation enabled, so the bar animates to the value.
            indicator.setProgressCompat(progress, true)
            layout.addView(indicator)
            return layout
        }

        @JvmStatic
        fun y(context: Context, text: String?, color: Int?): TextView {
            val view = TextView(context)
            // Same 24dp height as the progress frame from x, at 13sp with a fixed font; a null
            // color keeps the default text color.
            view.layoutParams = LinearLayout.LayoutParams(-2, DimensionUtils.dpToPx(24))
            view.typeface = ResourcesCompat.getFont(view.context, 2131296270)
            view.gravity = 16
            view.textSize = 13.0f
            view.text = text
            if (color != null) {
                view.setTextColor(color)
            }
            return view
        }

        @JvmStatic
        fun y0(range: IntRange, step: Int): IntProgression {
            // Step must be positive.
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // An IntRange always has step 1, so the result always counts upward: y0(1..10, 3)
            // gives 1, 4, 7, 10.
            val newStep = if (range.step <= 0) -step else step
            return IntProgression.fromClosedRange(range.first, range.last, newStep)
        }

        // Returns the value for key as a string, or null if absent, JSON null or empty.
        @JvmStatic
        fun z(key: String, json: JSONObject): String? {
            // JSONObject.NULL counts as absent, and non-string values are turned into text, so a
            // number 5 gives "5".
            var value = json.opt(key)
            if (value == JSONObject.NULL) {
                value = null
            }
            val text = value?.toString()
            return if (text.isNullOrEmpty()) null else text
        }

        @JvmStatic
        fun z0(drawable: PictureDrawable): Bitmap {
            // Bitmap.createBitmap throws when either intrinsic size is 0 or less, which happens
            // for a picture with no size.
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            val bounds = drawable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            // The drawable is drawn at its intrinsic size on the new canvas, then its previous
            // bounds are restored so the caller's layout stays as it was.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, top, right, bottom)
            return bitmap
        }
    }

    /**
     * Overridable hooks; the defaults report false, do nothing or return no action mode.
     */
    open fun E(): Boolean = false

    open fun R() {}

    open fun T(event: KeyEvent): Boolean = false

    open fun W(): Boolean = false

    /**
     * Returns the view's current translation, so the gone state leaves the view where it already
     * is.
     */
    override fun getGoneY(distance: Int, view: View, sceneRoot: ViewGroup): Float = view.translationY

    open fun g(): Boolean = false

    open fun x0(callback: ActionMode.Callback): ActionMode? = null

    abstract fun A(): Context

    abstract fun D()

    abstract fun Q()

    abstract fun S(keyCode: Int, event: KeyEvent): Boolean

    abstract fun h0(enabled: Boolean)

    abstract fun i0(enabled: Boolean)

    abstract fun j0(drawable: Drawable)

    abstract fun k0(enabled: Boolean)

    abstract fun l0(title: CharSequence)

    abstract fun n(): Boolean

    abstract fun o(enabled: Boolean)

    abstract fun u(): Int
}
