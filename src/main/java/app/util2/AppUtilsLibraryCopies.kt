/*
 * Unrelated helpers gathered in one object, grouped by what they work on. JSON parsing errors are
 * built with a kind, a message whose value truncate cuts to 100 characters, an optional cause, and
 * for most kinds the source JSON with a summary from toSummary. Two parsers map container and
 * shape JSON into constructor calls, with defaults for absent values. Path data strings are turned
 * into command nodes and then a Path; createPathFromPathData relies on createNodesFromPathData.
 * Other helpers adjust TextView spacing and text direction, wrap action mode callbacks on API
 * 26–27, move a work database into the no-backup directory, run a database transaction, and bind a
 * range row and a like bar.
 */
package app.util2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.get
import com.google.android.gms.internal.measurement.C1_2
import g6.A1_2
import g6.A2_2
import g6.A6_2
import g6.G2_2
import g6.I1_2
import g6.M3_2
import g6.R0_2
import g6.T5_2
import g6.Y7_2
import g6.a2
import g6.a7
import g6.b3_2
import g6.c1_2
import g6.e3_2
import g6.l8_2
import g6.l9_2
import g6.m6_2
import g6.n8_2
import g6.o9_2
import g6.s8_2
import g6.x3_2
import g6.z4
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.Calendar
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.zenvavo.LibApp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.thread.DimensionUtils
import account.AccountState
import binding.LikeBarBinding
import binding.RangeBinding
import fetch.FetchByCategoryContinuation
import fetch.FetchEvent
import likes.LikeState
import app.lifecycle.collect.BindingViewHolder as LikeViewHolder
import app.theme.ReaderTheme as ColorPalette
import ranges.ValueRange
import rangeview.RangeViewHolder
import state.AppUtilsState
import app.work.data.ThemeAttrs as ViewUtils
import app.paging.BookmarkPage

/**
 * Library-internal copies (R8 merged them into AppUtils; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object AppUtilsLibraryCopies {
    /**
     * Each of the two receiver kinds maps to its own state holder, which gets the receiver's a
     * field. Any other receiver throws NoWhenBranchMatchedException.
     */
    fun toStateHolder(): AppUtilsState {
        return when (this) {
            is g5.x_2 -> F5.e_2(this.a)
            is g5.y_2 -> F5.f_2(this.a)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // The abstract members of AppUtils' merged library supertypes (a future's atomic helper, a float
    // property); an object cannot hold abstract members, so they stand in this abstract class.
    abstract class AppUtilsLibraryAbstractMembers {
        abstract fun putNext(waiter: u.g_2?, next: u.g_2?)

        abstract fun putThread(waiter: u.g_2?, thread: Thread?)

        abstract fun setRawValue(target: c3.k_2, value: Float)

        abstract fun casListeners(future: u.h, expect: u.d_2?, update: u.d_2?): Boolean

        abstract fun casValue(future: u.h, expect: Any?, update: Any?): Boolean

        abstract fun casWaiters(future: u.h, expect: u.g_2?, update: u.g_2?): Boolean

        abstract fun getRawValue(target: c3.k_2): Float
    }

        /**
         * The message names the index and the key, and the value is cut by truncate. The array
         * itself is attached as the source, but unlike the object-based errors no summary is
         * added.
         */
        @JvmStatic
        fun invalidValueAtPosition(array: JSONArray, key: String, index: Int, value: Any?, cause: Exception): U5.e_2 {
            return U5.e_2(
                U5.f_2.INVALID_VALUE,
                "Value '${truncate(value)}' at $index position of '$key' is not valid",
                cause,
                J5.b_2(array)
            )
        }

        /**
         * Same message as invalidValue, but keeps the exception that rejected the value as the
         * cause and adds no summary.
         */
        @JvmStatic
        fun invalidValueWithCause(json: JSONObject, key: String, value: Any?, cause: Exception): U5.e_2 {
            return U5.e_2(
                U5.f_2.INVALID_VALUE,
                "Value '${truncate(value)}' for key '$key' is not valid",
                cause,
                J5.b_2(json)
            )
        }

        @JvmStatic
        fun launchFuture(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): u.l_2 {
            C1_2.y(1, "start")
            return AppUtilsState.toFuture(M0.p_2(context, 1, block))
        }

        /**
         * Does nothing unless a database named androidx.work.workdb exists in the default database
         * directory. Otherwise it moves the database and its companion files into noBackupFilesDir
         * under the same names.
         */
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            if (databasePath.exists()) {
                M0.x_2.d().a(N0.q_2.a, "Migrating WorkDatabase to the no-backup directory")
                val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
                val noBackupDatabasePath = File(context.noBackupFilesDir, "androidx.work.workdb")
                // Each suffix in N0.q_2.b names a companion file. The source with that suffix is
                // paired with the destination with the same suffix.
                val extraPaths = N0.q_2.b.associate { suffix ->
                    File(defaultDatabasePath.path + suffix) to File(noBackupDatabasePath.path + suffix)
                }
                // The main database pair is added to the map after the companion pairs, so it is
                // iterated last.
                val migrationPaths = extraPaths + (defaultDatabasePath to noBackupDatabasePath)
                // Files that are missing are skipped silently, so a companion that was never
                // created causes no error.
                for ((source, destination) in migrationPaths) {
                    if (source.exists()) {
                        // An existing destination only produces a warning. The rename is still
                        // attempted and may replace it.
                        if (destination.exists()) {
                            M0.x_2.d().g(N0.q_2.a, "Over-writing contents of $destination")
                        }
                        // renameTo reports failure by returning false rather than throwing. A
                        // failed move therefore leaves the source in place, and the only trace is
                        // the log line.
                        val message = if (source.renameTo(destination)) {
                            "Migrated $source to $destination"
                        } else {
                            "Renaming $source to $destination failed"
                        }
                        M0.x_2.d().a(N0.q_2.a, message)
                    }
                }
            }
        }

        /**
         * Carries only the kind, the message and the cause, with no JSON source or summary, since
         * no object is passed in.
         */
        @JvmStatic
        fun unresolvedValue(key: String, value: Any?, cause: Exception): U5.e_2 {
            return U5.e_2(
                U5.f_2.INVALID_VALUE,
                "Value '${truncate(value)}' for key '$key' could not be resolved",
                cause
            )
        }

        @JvmStatic
        fun setViewTreeOwner(view: View, owner: z0.d_2?) {
            // A null owner stores null under this tag, which clears any owner set earlier.
            view.setTag(2131363147, owner)
        }

        /**
         * On API 28 and above, the work goes to G.a_2.v. Below that, the top padding is set so the
         * first baseline lands topHeight pixels below the view's top.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, topHeight: Int) {
            androidx.appcompat.app.a_2.q(topHeight)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                G.a_2.v(view, topHeight)
            } else {
                val fontMetrics = view.paint.fontMetricsInt
                // With font padding the font's top is used, otherwise its ascent. Both are
                // negative, so topHeight + paddingTop is the padding needed. For example,
                // topHeight 40 and ascent -30 give a top padding of 10.
                var paddingTop: Int = if (view.includeFontPadding) {
                    fontMetrics.top
                } else {
                    fontMetrics.ascent
                }
                // When the font already needs more room than topHeight, the padding is left
                // untouched instead of being set to a negative value.
                if (topHeight > Math.abs(paddingTop)) {
                    view.setPadding(view.paddingLeft, topHeight + paddingTop, view.paddingRight, view.paddingBottom)
                }
            }
        }

        /**
         * Mirrors the top-height setter for the bottom, but has no API-level branch. The font's
         * bottom or descent is positive and is subtracted. For example, bottomHeight 20 and
         * descent 8 give a bottom padding of 12.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, bottomHeight: Int) {
            androidx.appcompat.app.a_2.q(bottomHeight)
            val fontMetrics = view.paint.fontMetricsInt
            val paddingBottom: Int = if (view.includeFontPadding) {
                fontMetrics.bottom
            } else {
                fontMetrics.descent
            }
            // When the font's own bottom extent already exceeds bottomHeight, no padding is
            // changed.
            if (bottomHeight > Math.abs(paddingBottom)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomHeight - paddingBottom)
            }
        }

        @JvmStatic
        fun setLineSpacingForHeight(view: TextView, height: Int) {
            androidx.appcompat.app.a_2.q(height)
            // getFontMetricsInt(null) returns the font's recommended line spacing in pixels, which
            // is compared with the wanted height.
            val fontMetric = view.paint.getFontMetricsInt(null)
            if (height != fontMetric) {
                // The difference becomes extra spacing with a multiplier of 1. For example, height
                // 24 against a font spacing of 19 adds 5 px. A smaller height gives negative extra
                // spacing, which tightens the lines.
                view.setLineSpacing((height - fontMetric).toFloat(), 1.0f)
            }
        }

        @JvmStatic
        fun pictureImage(drawable: PictureDrawable, imageUrl: Uri): T4.a_2 {
            return T4.a_2(com.bumptech.glide.d_2.z0(drawable), imageUrl, 3)
        }

        /**
         * Unlike the value errors, the wrong value is put into the message in full, without
         * truncate, and no JSON source is attached.
         */
        @JvmStatic
        fun expressionTypeMismatch(
            expressionKey: String,
            rawExpression: String,
            value: Any?,
            cause: ClassCastException
        ): U5.e_2 {
            return U5.e_2(
                U5.f_2.TYPE_MISMATCH,
                "Expression '$expressionKey': '$rawExpression' received value of wrong type: '$value'",
                cause
            )
        }

        @JvmStatic
        fun asFuture(deferred: U6.F_2): u.l_2 {
            return AppUtilsState.toFuture(q0.a_2(0, deferred))
        }

        @JvmStatic
        fun typeMismatchAtPosition(array: JSONArray, key: String, index: Int, value: Any): U5.e_2 {
            // The message names the runtime class of the element, not its content.
            val message = "Value at $index position of '$key' has wrong type ${value.javaClass.name}"
            val source = J5.b_2(array)
            // For arrays the summary comes from w7.k_2.s(array, 1) rather than from toSummary,
            // which only takes objects.
            val summary = w7.k_2.s(array, 1).toString()
            return U5.e_2(U5.f_2.TYPE_MISMATCH, message, null, source, summary)
        }

        @JvmStatic
        fun sequenceAdapter(reader: D7.q_2, name: String, tag: Long): D7.l_2 {
            val codec = h4.c_2(8, reader)
            return D7.l_2(name, 0, tag, codec, false, null, false)
        }

        @JvmStatic
        fun sequenceOfAdapter(reader: D7.q_2): D7.l_2 {
            return reader.d(16L, "SEQUENCE OF")
        }

        /**
         * The inverse of wrapCustomActionModeCallback. On API 26 and above it returns the callback
         * held inside a j_2 wrapper; any other callback, null included, comes back as is.
         */
        @JvmStatic
        fun unwrapCustomActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is androidx.core.widget.j_2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callback.a
            } else {
                callback
            }
        }

        /**
         * True only when both arrays are non-null and of equal length, and each pair at the same
         * position agrees on field a and on the size of field b. A null on either side gives
         * false.
         */
        @JvmStatic
        fun canMorph(from: Array<I.d_2>?, to: Array<I.d_2>?): Boolean {
            if (from != null && to != null) {
                if (from.size != to.size) {
                    return false
                }
                for (i in from.indices) {
                    val node = from[i]
                    val type = node.a
                    val other = to[i]
                    if (type != other.a || node.b.size != other.b.size) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Built like sequenceAdapter but named EXPLICIT, with a tag class chosen by the caller and
         * a codec that receives forceConstructed.
         */
        @JvmStatic
        fun explicitAdapter(reader: D7.q_2, tagClass: Int, tag: Long, forceConstructed: Boolean?): D7.l_2 {
            val codec = V0.d_2(reader, 2, forceConstructed)
            return D7.l_2("EXPLICIT", tagClass, tag, codec, false, null, false)
        }

        /**
         * Wraps only on API 26 and 27, never wraps null, and never wraps a callback twice. On
         * every other level the callback is returned unchanged, which keeps the unwrap step a
         * no-op there.
         */
        @JvmStatic
        fun wrapCustomActionModeCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.O && sdk <= Build.VERSION_CODES.O_MR1 &&
                callback !is androidx.core.widget.j_2 && callback != null
            ) {
                return androidx.core.widget.j_2(callback, view)
            }
            return callback
        }

        /**
         * Splits path data into one node per command letter, holding the numbers that follow it; z
         * and Z get no numbers. For example, "M10,20L-5.5.5" yields M with 10 and 20, then L with
         * -5.5 and 0.5.
         */
        @JvmStatic
        fun createNodesFromPathData(pathData: String): Array<I.d_2> {
            val nodes = ArrayList<I.d_2>()
            var start = 0
            var end = 1
            while (end < pathData.length) {
                // Advance to the next command letter; 'e' and 'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData[end]
                    // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z',
                    // and the same test covers lowercase letters. The exponent letters are
                    // excluded, so "1e-5" stays one number.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                val command = pathData.substring(start, end).trim { it <= ' ' }
                if (command.isNotEmpty()) {
                    val params: FloatArray = if (command[0] != 'z' && command[0] != 'Z') {
                        try {
                            // The command's length is an upper bound on how many numbers it can
                            // hold, since each number takes at least one character.
                            val results = FloatArray(command.length)
                            val length = command.length
                            var count = 0
                            var startPosition = 1
                            while (startPosition < length) {
                                var isExponential = false
                                var seenDot = false
                                var foundSeparator = false
                                var endWithNegOrDot = false
                                var currentIndex = startPosition
                                while (currentIndex < command.length) {
                                    val c = command[currentIndex]
                                    if (c != ' ') {
                                        if (c != 'E' && c != 'e') {
                                            when (c) {
                                                ',' -> {
                                                    isExponential = false
                                                    foundSeparator = true
                                                }
                                                '-' -> {
                                                    // A minus starts a new number unless it follows an exponent
                                                    if (currentIndex != startPosition && !isExponential) {
                                                        foundSeparator = true
                                                        endWithNegOrDot = true
                                                    }
                                                    isExponential = false
                                                }
                                                '.' -> {
                                                    // A second dot starts a new number
                                                    if (!seenDot) {
                                                        seenDot = true
                                                    } else {
                                                        foundSeparator = true
                                                        endWithNegOrDot = true
                                                    }
                                                    isExponential = false
                                                }
                                                else -> isExponential = false
                                            }
                                        } else {
                                            isExponential = true
                                        }
                                    } else {
                                        isExponential = false
                                        foundSeparator = true
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    currentIndex++
                                }
                                // Skips empty tokens, such as the gap between a comma and a
                                // following space.
                                if (startPosition < currentIndex) {
                                    results[count] = command.substring(startPosition, currentIndex).toFloat()
                                    count++
                                }
                                // A minus sign or a second dot both ends one number and starts the
                                // next. The scan therefore resumes on that character instead of
                                // after it, which is how "-5.5.5" splits into -5.5 and 0.5.
                                startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                            }
                            copyOfFloats(count, results)
                        } catch (e: NumberFormatException) {
                            // A malformed number surfaces as a RuntimeException whose message
                            // quotes the whole command.
                            throw RuntimeException("error in parsing \"$command\"", e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    nodes.add(I.d_2(command[0], params))
                }
                start = end
                end++
            }
            // A lone final letter with nothing after it, such as the z of "M0,0z", is never
            // reached by the main loop and is added here without numbers.
            if (end - start == 1 && start < pathData.length) {
                nodes.add(I.d_2(pathData[start], FloatArray(0)))
            }
            return nodes.toTypedArray()
        }

        /**
         * Only failures while applying the nodes to the Path are rewrapped with the full path
         * data. Parse errors from createNodesFromPathData are thrown before the try and keep their
         * own message.
         */
        @JvmStatic
        fun createPathFromPathData(pathData: String): Path {
            val path = Path()
            val nodes = createNodesFromPathData(pathData)
            try {
                I.d_2.b(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        @JvmStatic
        fun deepCopyNodes(source: Array<I.d_2>): Array<I.d_2> {
            // Builds a new array with a new I.d_2 per position, each constructed from the source
            // node at the same index.
            return Array(source.size) { I.d_2(source[it]) }
        }

        /**
         * Each bound of the range is shown as text, and a null bound leaves its field empty.
         */
        @JvmStatic
        fun bindRange(holder: RangeViewHolder) {
            val binding = holder.binding as RangeBinding
            binding.fromText.text = if ((holder.getItem() as ValueRange).from != null) {
                (holder.getItem() as ValueRange).from.toString()
            } else {
                null
            }
            val toValue = if ((holder.getItem() as ValueRange).to != null) {
                (holder.getItem() as ValueRange).to.toString()
            } else {
                null
            }
            binding.toText.text = toValue
        }

        /**
         * Every property is read with the same env, built from c and obj. A property followed by
         * ?: falls back to the matching x3_2 constant when the reader returns null.
         */
        @JvmStatic
        fun parseContainer(c: U5.c_2, obj: JSONObject): x3_2 {
            val e = C1_2.n(c, "env", obj, "json")
            val accessibility = G5.c_2.h<g6.T_2>(
                obj,
                "accessibility",
                g6.T_2.l,
                e,
                c
            )
            val action = G5.c_2.h<g6.X_2>(
                obj,
                "action",
                g6.X_2.n,
                e,
                c
            )
            val actionAnimation = G5.c_2.h<R0_2>(
                obj,
                "action_animation",
                R0_2.s,
                e,
                c
            ) ?: x3_2.P
            val actions = G5.c_2.l<g6.X_2>(
                obj,
                "actions",
                g6.X_2.n,
                e,
                c
            )
            val alignmentHorizontal = G5.c_2.j<g6.P_2>(
                obj,
                "alignment_horizontal",
                g6.P_2.u,
                G5.c_2.a,
                e,
                null,
                x3_2.W
            )
            val alignmentVertical = G5.c_2.j<g6.P_2>(
                obj,
                "alignment_vertical",
                g6.P_2.v,
                G5.c_2.a,
                e,
                null,
                x3_2.X
            )
            // Alpha is read with both a validator and a default, and x3_2.Q serves again as the
            // fallback when nothing comes back.
            val alpha = G5.c_2.j<Double>(
                obj,
                "alpha",
                G5.d_2.m,
                x3_2.b0,
                e,
                x3_2.Q,
                G5.j_2.d
            ) ?: x3_2.Q
            val background = G5.c_2.l(
                obj,
                "background",
                g6.v_2.A,
                e,
                c
            )
            val border = G5.c_2.h<A1_2>(
                obj,
                "border",
                A1_2.i,
                e,
                c
            )
            val columnCount = G5.c_2.d<Long>(
                obj,
                "column_count",
                G5.d_2.n,
                x3_2.c0,
                e,
                G5.j_2.b
            )
            val columnSpan = G5.c_2.j<Long>(obj, "column_span", G5.d_2.n, x3_2.d0, e, null, G5.j_2.b)
            val contentAlignmentHorizontal = G5.c_2.j<g6.P_2>(
                obj,
                "content_alignment_horizontal",
                g6.P_2.u,
                G5.c_2.a,
                e,
                x3_2.R,
                x3_2.Y
            ) ?: x3_2.R
            val contentAlignmentVertical = G5.c_2.j<g6.P_2>(
                obj,
                "content_alignment_vertical",
                g6.P_2.v,
                G5.c_2.a,
                e,
                x3_2.S,
                x3_2.Z
            ) ?: x3_2.S
            val disappearActions = G5.c_2.l<A2_2>(
                obj,
                "disappear_actions",
                A2_2.s,
                e,
                c
            )
            val doubletapActions = G5.c_2.l<g6.X_2>(
                obj,
                "doubletap_actions",
                g6.X_2.n,
                e,
                c
            )
            val extensions = G5.c_2.l(
                obj,
                "extensions",
                a2.x,
                e,
                c
            )
            val focus = G5.c_2.h<e3_2>(
                obj,
                "focus",
                a2.H,
                e,
                c
            )
            val height =
                G5.c_2.h<A6_2>(
                    obj,
                    "height",
                    m6_2.l,
                    e,
                    c
                ) ?: x3_2.T
            val id = G5.c_2.i<String>(
                obj,
                "id",
                G5.c_2.c,
                G5.c_2.a,
                e
            )
            val items = G5.c_2.l<Any>(
                obj,
                "items",
                g6.v_2.h,
                e,
                c
            )
            val job = G5.c_2.h<z4>(
                obj,
                "layout_provider",
                M3_2.p,
                e,
                c
            )
            val longTapActions = G5.c_2.l<g6.X_2>(
                obj,
                "longtap_actions",
                g6.X_2.n,
                e,
                c
            )
            val margins = G5.c_2.h<G2_2>(
                obj,
                "margins",
                G2_2.u,
                e,
                c
            )
            val paddings = G5.c_2.h<G2_2>(
                obj,
                "paddings",
                G2_2.u,
                e,
                c
            )
            val reuseId = G5.c_2.j<String>(
                obj,
                "reuse_id",
                G5.c_2.c,
                G5.c_2.b,
                e,
                null,
                G5.j_2.c
            )
            val rowSpan = G5.c_2.j<Long>(obj, "row_span", G5.d_2.n, x3_2.e0, e, null, G5.j_2.b)
            val selectedActions = G5.c_2.l<g6.X_2>(
                obj,
                "selected_actions",
                g6.X_2.n,
                e,
                c
            )
            val tooltips = G5.c_2.l<l8_2>(
                obj,
                "tooltips",
                l8_2.l,
                e,
                c
            )
            val transform =
                G5.c_2.h<n8_2>(
                    obj,
                    "transform",
                    n8_2.g,
                    e,
                    c
                )
            val transitionChange =
                G5.c_2.h<I1_2>(
                    obj,
                    "transition_change",
                    g6.v_2.E,
                    e,
                    c
                )
            val transitionIn =
                G5.c_2.h<c1_2>(
                    obj,
                    "transition_in",
                    g6.v_2.w,
                    e,
                    c
                )
            val transitionOut = G5.c_2.h<c1_2>(
                obj,
                "transition_out",
                g6.v_2.w,
                e,
                c
            )
            val transitionTriggers =
                G5.c_2.k(
                    obj,
                    "transition_triggers",
                    x3_2.f0,
                    e
                )
            val variableTriggers = G5.c_2.l<s8_2>(
                obj,
                "variable_triggers",
                s8_2.h_2,
                e,
                c
            )
            val variables = G5.c_2.l<Y7_2>(
                obj,
                "variables",
                Y7_2.v,
                e,
                c
            )
            val visibility = G5.c_2.j<l9_2>(
                obj,
                "visibility",
                l9_2.k,
                G5.c_2.a,
                e,
                x3_2.U,
                x3_2.a0
            ) ?: x3_2.U
            val visibilityAction = G5.c_2.h<o9_2>(
                obj,
                "visibility_action",
                o9_2.s,
                e,
                c
            )
            val visibilityActions = G5.c_2.l<o9_2>(
                obj,
                "visibility_actions",
                o9_2.s,
                e,
                c
            )
            val width =
                G5.c_2.h<A6_2>(
                    obj,
                    "width",
                    m6_2.l,
                    e,
                    c
                ) ?: x3_2.V

            // The arguments follow the constructor's parameter order exactly, so a new property
            // has to be read above and inserted at the same position here.
            return x3_2(accessibility,action,actionAnimation,actions,alignmentHorizontal,alignmentVertical,alpha,background,border,columnCount,columnSpan,contentAlignmentHorizontal,contentAlignmentVertical,disappearActions,doubletapActions,extensions,focus,height,id,items,job,longTapActions,margins,paddings,reuseId,rowSpan,selectedActions,tooltips,transform,transitionChange,transitionIn,transitionOut,transitionTriggers,variableTriggers,variables,visibility,visibilityAction,visibilityActions,width)
        }

        /**
         * Reads background_color and an optional stroke. corner_radius, item_height and item_width
         * fall back to T5_2's defaults when absent. The values are passed in constructor order.
         */
        @JvmStatic
        fun parseShape(c: U5.c_2, obj: JSONObject): T5_2 {
            val e = C1_2.n(c, "env", obj, "json")
            return T5_2(G5.c_2.j(obj, "background_color", G5.d_2.o, G5.c_2.a, e, null, G5.j_2.f), G5.c_2.h<b3_2>(obj, "corner_radius", b3_2.g, e, c) ?: T5_2.g, G5.c_2.h<b3_2>(obj, "item_height", b3_2.g, e, c) ?: T5_2.h, G5.c_2.h<b3_2>(obj, "item_width", b3_2.g, e, c) ?: T5_2.i, G5.c_2.h<a7>(obj, "stroke", a7.i, e, c))
        }

        @JvmStatic
        fun windowInsetsController(activity: Activity): L0.c_2 {
            val window = activity.window
            val decorView = activity.window.decorView
            return L0.c_2(window, decorView)
        }

        /**
         * On API 28 and above, the params come straight from the view. Earlier, they are rebuilt
         * from the view's paint, break strategy, hyphenation frequency and a text direction
         * heuristic worked out below.
         */
        @JvmStatic
        fun getTextMetricsParams(textView: androidx.appcompat.widget.b0_2): O.c_2 {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= Build.VERSION_CODES.P) {
                return O.c_2(G.a_2.p(textView))
            }
            // The paint is copied, so later changes to the view's paint do not alter the returned
            // params.
            val paint = TextPaint(textView.paint)
            var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = textView.breakStrategy
            val hyphenationFrequency = textView.hyphenationFrequency
            // A password field is always laid out left to right, whatever its locale or layout
            // direction.
            if (textView.transformationMethod is PasswordTransformationMethod) {
                heuristic = TextDirectionHeuristics.LTR
            } else {
                var isRtl = true
                if (sdk >= Build.VERSION_CODES.P && (textView.inputType and 0xf) == 3) {
                    // Phone input follows the direction of the locale's digits
                    val directionality = Character.getDirectionality(
                        G.a_2.d(M.c_2.b(textView.textLocale))[0].codePointAt(0)
                    )
                    heuristic = if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                        directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                    ) {
                        TextDirectionHeuristics.LTR
                    } else {
                        TextDirectionHeuristics.RTL
                    }
                } else {
                    if (textView.layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                        isRtl = false
                    }
                    // The values follow TextView's text direction constants: 6 (first-strong LTR)
                    // keeps the default. Other unlisted values, such as inherit, switch to
                    // FIRSTSTRONG_RTL only when the layout is right to left.
                    when (textView.textDirection) {
                        2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                        3 -> heuristic = TextDirectionHeuristics.LTR
                        4 -> heuristic = TextDirectionHeuristics.RTL
                        5 -> heuristic = TextDirectionHeuristics.LOCALE
                        6 -> {}
                        7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (isRtl) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                        }
                    }
                }
            }
            return O.c_2(paint, heuristic, breakStrategy, hyphenationFrequency)
        }

        @JvmStatic
        fun invalidValueAtPath(value: Any?, path: String): U5.e_2 {
            return U5.e_2(
                U5.f_2.INVALID_VALUE,
                "Value '${truncate(value)}' at path '$path' is not valid"
            )
        }

        /**
         * If the current coroutine context holds a w0.x_2.d element whose b is non-null, the block
         * runs there through withContext. Otherwise the coroutine suspends and the work is handed
         * to database.c.
         */
        @JvmStatic
        suspend fun <R> withTransaction(database: w0.r_2, block: suspend () -> R): R {
            val transactionBlock = w0.t_2(database, block, null)
            val dispatcher = coroutineContext[w0.x_2.d]?.b
            if (dispatcher != null) {
                return withContext(dispatcher, transactionBlock)
            }
            val context = coroutineContext
            return suspendCancellableCoroutine { continuation ->
                try {
                    // If the executor rejects the task, the waiting coroutine is cancelled with an
                    // IllegalStateException, so the caller gets an exception instead of hanging.
                    database.c.execute(Bb.s_2(context, continuation, database, transactionBlock, 13))
                } catch (e: RejectedExecutionException) {
                    continuation.cancel(
                        IllegalStateException("Unable to acquire a thread to perform the database transaction.", e)
                    )
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : Any> nullable(serializer: f7.a_2<T>): f7.a_2<T?> {
            // When the descriptor's g() is true, the same serializer is returned unchanged.
            // Otherwise it is wrapped in j7.X_2.
            return if (!serializer.descriptor.g()) j7.X_2(serializer) else serializer as f7.a_2<T?>
        }

        /**
         * Unlike invalidValueWithCause, there is no cause, but the source JSON and its summary are
         * attached.
         */
        @JvmStatic
        fun invalidValue(json: JSONObject, key: String, value: Any?): U5.e_2 {
            return U5.e_2(
                U5.f_2.INVALID_VALUE,
                "Value '${truncate(value)}' for key '$key' is not valid",
                null,
                J5.b_2(json),
                toSummary(json)
            )
        }

        @JvmStatic
        fun missingValue(key: String, json: JSONObject): U5.e_2 {
            return U5.e_2(
                U5.f_2.MISSING_VALUE,
                "Value for key '$key' is missing",
                null,
                J5.b_2(json),
                toSummary(json)
            )
        }

        /**
         * The one-line summary attached to the object-based errors, built from the JSON object
         * with a fixed argument of 1.
         */
        @JvmStatic
        fun toSummary(json: JSONObject): String {
            return w7.k_2.t(json, 1).toString()
        }

        /**
         * Text of up to 100 characters is kept whole. Longer text becomes its first 97 characters
         * plus "...", so it is exactly 100 long. A null value shows as "null".
         */
        @JvmStatic
        fun truncate(value: Any?): String {
            val text = value.toString()
            return if (text.length > 100) text.take(97) + "..." else text
        }

        @JvmStatic
        fun typeMismatch(json: JSONObject, key: String, value: Any): U5.e_2 {
            return U5.e_2(
                U5.f_2.TYPE_MISMATCH,
                "Value for key '$key' has wrong type ${value.javaClass.name}",
                null,
                J5.b_2(json),
                toSummary(json)
            )
        }

        /**
         * Keeps the nested value's error as the cause, so the error chain leads from this key down
         * to the value that failed.
         */
        @JvmStatic
        fun dependencyFailed(json: JSONObject, key: String, cause: U5.e_2): U5.e_2 {
            return U5.e_2(
                U5.f_2.DEPENDENCY_FAILED,
                "Value for key '$key' is failed to create",
                cause,
                J5.b_2(json),
                toSummary(json)
            )
        }

}


private object AppUtilsLibraryMembersLikeBar {
        /**
         * Without a user rating, the count field shows a fixed string and the hint shows the
         * formatted count. Once a rating exists, the count shows as a number and the hint is
         * cleared.
         */
        @JvmStatic
        fun bindLikeState(holder: LikeViewHolder) {
            val binding = holder.binding as LikeBarBinding
            binding.countText.text = if ((holder.getItem() as LikeState).userRating != null) {
                (holder.getItem() as LikeState).count.toString()
            } else {
                holder.getString(2131952484)
            }
            val hint = if ((holder.getItem() as LikeState).userRating != null) {
                null
            } else {
                holder.formatString(2131952586, (holder.getItem() as LikeState).count)
            }
            binding.hintText.text = hint
            val icon: ImageView = binding.iconView
            // Stops any animation left on the icon from an earlier bind before the image and tint
            // are reset.
            icon.clearAnimation()
            icon.setImageResource(if ((holder.getItem() as LikeState).isActive) 2131231085 else 2131231084)
            // The colour comes from the holder's palette when one is set, and otherwise from a
            // theme attribute, with separate sources for the active and inactive states.
            val color = if ((holder.getItem() as LikeState).isActive) {
                val palette: ColorPalette? = holder.palette
                palette?.activeColor() ?: ViewUtils.resolveColor(holder.context, 2130969741)
            } else {
                val palette: ColorPalette? = holder.palette
                palette?.inactiveColor() ?: ViewUtils.resolveColor(holder.context, 2130969983)
            }
            icon.imageTintList = ColorStateList.valueOf(color)
            // Only the active state animates, and it starts after the tint is applied so the
            // animation runs on the final colour.
            if ((holder.getItem() as LikeState).isActive) {
                ViewUtils.animateIcon(icon)
            }
        }

}
