/*
 * Static helpers for the rest of the app, all reached through the companion object of an abstract
 * class that is never instantiated. They remap paged results, build URLs, trim HTML markup, handle
 * text spans, show a year picker dialog, send to coroutine channels, copy arrays, build gradients
 * and format byte sizes. The helpers keep no state of their own. Only the clipboard helper uses
 * the shared application context from LibApp.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Toast
import androidx.core.view.get
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.Calendar
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import ru.zenvavo.LibApp
import ru.zenvavo.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.thread.DimensionUtils
import app.paging.BookmarkPage
import app.catalog.filter.NumberPickerConfirmListener

abstract class AppUtils {


    companion object {


        @JvmStatic
        fun <T, R> mapItems(value: BookmarkPage<T>, transform: (T) -> R): BookmarkPage<R> {
            // Keeps total and hasMore from the source page and maps the items in their original
            // order, so the new page has the same size and position as the old one.
            return BookmarkPage(value.total, (value.items.map { a ->
                transform(a)
            }), value.hasMore)
        }


        @JvmStatic
        fun appendQueryParameters(url: String, params: Map<String, Any>): String {
            // Any query already in the URL is kept, and new pairs go after it. Each value is added
            // through toString(), and appendQueryParameter encodes both the key and the value.
            val builder = Uri.parse(url).buildUpon()
            for ((key, value) in params) {
                builder.appendQueryParameter(key, value.toString())
            }
            return builder.build().toString()
        }

        @JvmStatic
        fun randomString(length: Int): String {
            // The pool holds 62 letters and digits. A length of zero or less gives an empty range,
            // so the result is an empty string.
            val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
            return (1..length).map { chars.random() }.joinToString("")
        }

        // Strips trailing closing tags and line breaks, then removes the spoiler wrapper
        @JvmStatic
        fun stripTrailingTags(text: String): String {
            // Tags are peeled off the end one at a time until none is left. For example,
            // "a<br></span>" becomes "a<br>" and then "a". Only then is every copy of the spoiler
            // opening wrapper removed, wherever it appears.
            return if (text.endsWith("</span>")) {
                stripTrailingTags(text.dropLast(7))
            } else if (text.endsWith("</div>")) {
                stripTrailingTags(text.dropLast(6))
            } else if (text.endsWith("<br>")) {
                stripTrailingTags(text.dropLast(4))
            } else if (text.endsWith("<br />")) {
                stripTrailingTags(text.dropLast(6))
            } else if (text.endsWith("</br>")) {
                stripTrailingTags(text.dropLast(5))
            } else {
                text.replace("<div class=\"comment__spoiler\"><span class=\"spoiler-text\">", "")
            }
        }

        @JvmStatic
        fun removeSpans(editable: Editable, start: Int, end: Int, clazz: Class<*>) {
            // getSpans returns an array of the matching spans first, so removing spans in the loop
            // does not change what is being iterated.
            for (span in editable.getSpans(start, end, clazz)) {
                editable.removeSpan(span)
            }
        }


        @JvmStatic
        fun showYearPickerDialog(context: Context, title: String, initialYear: Int?, onYearSelected: (Int?) -> Unit) {
            val builder = MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_AlertDialog)
            builder.setTitle(title)
            val layout = FrameLayout(context)
            layout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val numberPicker = NumberPicker(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    DimensionUtils.dpToPx(100),
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    marginStart = DimensionUtils.dpToPx(26)
                    marginEnd = DimensionUtils.dpToPx(26)
                }
                orientation = LinearLayout.VERTICAL
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    selectionDividerHeight = DimensionUtils.dpToPx(2)
                }
                // The range runs from 1930 to the current year plus two. The value is set after
                // both bounds, and a null initial year falls back to the current year.
                maxValue = Calendar.getInstance().get(Calendar.YEAR) + 2
                minValue = 1930
                value = initialYear ?: Calendar.getInstance().get(Calendar.YEAR)
                // With wrapping off, scrolling stops at the ends instead of jumping from the last
                // year back to 1930.
                wrapSelectorWheel = false
            }

            layout.addView(numberPicker)

            builder.setView(layout)

            // Clear: no year; select: the picked year; cancel only closes the dialog.
            builder.setNeutralButton(context.getText(R.string.year_picker_clear)) { _, _ -> onYearSelected(null) }
            builder.setPositiveButton(context.getText(R.string.year_picker_select), NumberPickerConfirmListener(onYearSelected, numberPicker))
            builder.setNegativeButton(context.getText(R.string.dialog_dismiss)) { _, _ -> }
            builder.show()
        }


        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun <E> trySendBlocking(channel: SendChannel<E>, element: E): ChannelResult<Unit> {
            // This is the fast path. It succeeds without suspending whenever the channel can take
            // the element right away.
            if (channel.trySend(element).isSuccess) {
                return ChannelResult.success(Unit)
            }
            // When the buffer is full or the channel is closed, this blocks the calling thread
            // until send finishes. A send that throws, for example on a closed channel, is
            // returned as a closed result with its cause.
            return runBlocking {
                val sendResult = runCatching { channel.send(element) }
                if (sendResult.isSuccess) {
                    ChannelResult.success(Unit)
                } else {
                    ChannelResult.closed(sendResult.exceptionOrNull())
                }
            }
        }


        @JvmStatic
        fun capitalizeFirst(text: String): CharSequence {
            if (text.isEmpty()) {
                return text
            }
            // Char plus String makes a String, so "abc" gives "Abc". Only the first character
            // changes.
            return Character.toUpperCase(text[0]) + text.subSequence(1, text.length).toString()
        }


        @JvmStatic
        fun copyOfFloats(newLength: Int, array: FloatArray): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = array.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            // A shorter target cuts the copy short, and a longer one is padded with 0f. For
            // example, newLength 5 from [1, 2, 3] gives [1, 2, 3, 0, 0].
            val count = Math.min(newLength, length)
            val copy = FloatArray(newLength)
            System.arraycopy(array, 0, copy, 0, count)
            return copy
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed because it is treated as an exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun copyToClipboard(text: CharSequence) {
            val clipboard = LibApp.appContext.getSystemService("clipboard") as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text))
            Toast.makeText(LibApp.appContext, "Текст скопирован.", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun angledGradient(angle: Float, colors: IntArray, width: Int, height: Int): LinearGradient {
            // The gradient line passes through the center, and its ends sit at center ±
            // (cos·halfWidth, sin·halfHeight). y is negated because screen y grows downward. With
            // width 200, height 100 and angle 90, it runs from (100, 100) to (100, 0), bottom to
            // top.
            val halfWidth = width / 2
            val halfHeight = height / 2
            val centerX = halfWidth.toFloat()
            val radians = (angle * 3.141592653589793 / 180.0f).toFloat().toDouble()
            val dx = Math.cos(radians).toFloat() * centerX
            val centerY = halfHeight.toFloat()
            val dy = Math.sin(radians).toFloat() * centerY
            // Null positions spread the colors evenly, and CLAMP repeats the end colors past the
            // line.
            return LinearGradient(centerX - dx, centerY + dy, centerX + dx, centerY - dy, colors, null, Shader.TileMode.CLAMP)
        }


        @JvmStatic
        fun formatBytes(bytes: Long): String {
            var value = bytes
            // Values under 1000 in size are printed as whole bytes.
            if (-1000L < value && value < 1000L) {
                return "$value B"
            }
            val iterator: CharacterIterator = StringCharacterIterator("kMGTPE")
            // Each pass divides by 1000 and moves one prefix up from "k". The 999950 threshold
            // moves up values that would round to 1000.0 and print as "1000.0". For example,
            // 999960 becomes 999 and "M", which prints as "1.0 MB".
            while (value <= -999950L || value >= 999950L) {
                value /= 1000
                iterator.next()
            }
            // String.format uses the default locale, so the decimal separator can differ between
            // devices.
            return String.format("%.1f %cB", value / 1000.0, iterator.current())
        }


        @JvmStatic
        fun getFirstChild(group: ViewGroup): View {
            // The androidx get extension throws IndexOutOfBoundsException when the group has no
            // children.
            return group[0]
        }


    }
}
