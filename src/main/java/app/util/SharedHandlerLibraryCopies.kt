/*
 * Several unrelated handlers sit behind one object, and only `decode`, `encode` and `get` share
 * state: the integer `type` that picks their branch. The rest are self-contained: a fixed spacing
 * in pixels for a view, a parser that turns a settings JSON object into AppSettings with a default
 * for each optional key, a wall-clock source, and a trimmer that shortens stack traces by dropping
 * long runs of a repeating frame cycle. No method depends on another having run first.
 */
package app.util

import android.graphics.Path
import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2
import app.config.AccessFlags
import app.config.AppSettings
import app.config.JsonTaskParser
import app.config.SessionSettings
import app.dialog.CommentDialogFragment
import app.notice.SortOrder
import app.popup.DimensionConstants
import app.prefs.FlagProvider
import app.reader.DefaultEnum
import app.time.Clock
import app.util5.StackTraceFilter
import util.thread.DimensionUtils
import org.json.JSONException
import org.json.JSONObject
import ru.zenvavo.client.source.SourceType

/**
 * Library-internal copies (R8 merged them into SharedHandler; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object SharedHandlerLibraryCopies {
        @JvmStatic
        fun defaultSpacingPx(view: View): Float {
            val defaultSize = DimensionConstants.DEFAULT_SIZE
            val displayMetrics = view.resources.displayMetrics
            // Always converts 10 (not the size read above) using the view's display metrics, so
            // the result depends on the screen's density and not on the view itself.
            return DimensionUtils.dpToPx(10, displayMetrics)
        }

    // SharedHandler's members from its merged supertypes (ValueConverter, JsonTaskParser, Clock, FlagProvider,
    // StackTraceFilter: preference enum converter, crashlytics settings parser/clock/trimmer, measurement flags);
    // nothing constructs a SharedHandler.
    override fun decode(value: String): Any {
        // Types 16, 17 and 18 all read the text as a DefaultEnum constant, and any other type
        // reads it as a SortOrder constant. valueOf throws IllegalArgumentException for a name
        // with no matching constant, and the match is exact, case included.
        return when (type) {
            16 -> DefaultEnum.valueOf(value)
            17 -> DefaultEnum.valueOf(value)
            18 -> DefaultEnum.valueOf(value)
            else -> SortOrder.valueOf(value)
        }
    }

    /**
     * Every branch writes the enum's constant name, which is the text decode reads back. A null or
     * non-enum value fails the cast and throws instead of producing text.
     */
    override fun encode(value: Any?): String {
        return when (type) {
            16 -> (value as Enum<*>).name
            17 -> (value as Enum<*>).name
            18 -> (value as Enum<*>).name
            else -> (value as Enum<*>).name
        }
    }

    /**
     * Absent keys take defaults: a cache duration of 3600 s, an upload rate of 10.0 per minute, a
     * backoff base of 1.2, a backoff step of 60 s and 8 custom exception events.
     */
    @Throws(JSONException::class)
    override fun parse(handler: SharedHandler, json: JSONObject): AppSettings {
        json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val session: SessionSettings
        if (json.has("session")) {
            val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxEvents)
        } else {
            // Without a session object, an empty JSONObject yields the same default of 8, so both
            // branches build the same kind of SessionSettings.
            val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
            session = SessionSettings(maxEvents)
        }
        // Unlike the other keys, features is read with getJSONObject, so JSON without it throws
        // JSONException out of parse.
        val features = json.getJSONObject("features")
        // Reports are collected unless turned off, while ANRs and build ids are collected only
        // when set to true.
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val flags = AccessFlags(collectReports, collectAnrs, collectBuildIds)
        // An explicit expires_at is used as given. Otherwise the expiry is now plus the cache
        // duration in milliseconds; for example, the default 3600 gives now + 3 600 000 ms.
        val expiresAt = if (json.has("expires_at")) json.optLong("expires_at") else cacheDuration * 1000L + System.currentTimeMillis()
        return AppSettings(expiresAt, session, flags, uploadRate, backoffBase, backoffStepSeconds)
    }

    /**
     * Milliseconds since the epoch, the same clock parse uses when it computes a default
     * expires_at.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * type 1 returns an Int, and types 0 and 2 through 7 return a Boolean. Each branch first calls
     * get() on one holder's c field and discards the result, then reads the value with a() on
     * another holder's field.
     */
    override fun get(): Any {
        return when (this.type) {
            0 -> {
                Y3_2.c.get()
                val flag = a4_2.a.a() as Boolean
                flag
            }
            1 -> {
                d3_2.c.get()
                (f3_2.a.a() as Long).toInt()
            }
            2 -> {
                o3_2.c.get()
                val flag = q3_2.a.a() as Boolean
                flag
            }
            3 -> {
                o3_2.c.get()
                val flag = q3_2.b.a() as Boolean
                flag
            }
            4 -> {
                T3_2.c.get()
                val flag = V3_2.g.a() as Boolean
                flag
            }
            5 -> {
                T3_2.c.get()
                val flag = V3_2.e.a() as Boolean
                flag
            }
            6 -> {
                T3_2.c.get()
                val flag = V3_2.d.a() as Boolean
                flag
            }
            else -> {
                T3_2.c.get()
                val flag = V3_2.a.a() as Boolean
                flag
            }
        }
    }

    // Collapses repeated runs of frames, copying a repeated run only while fewer than ten occurred in a row
    @Suppress("UNCHECKED_CAST")
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Holds the latest index at which each frame started a step. When a frame shows up again,
        // the distance back to that index is the length of a candidate cycle.
        val lastIndexes = HashMap<StackTraceElement, Int>()
        // The output never gets longer than the input, so a buffer of the input's size is enough.
        val buffer = arrayOfNulls<StackTraceElement>(elements.size)
        // Counts how many copies of the current cycle have appeared in a row. Any frame that does
        // not complete a repeat resets it to 1.
        var repeatCount = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastIndexes[element]
            var lastHandled = index
            var repeated = false
            if (previousIndex != null) {
                val length = index - previousIndex
                // A cycle is compared only when a whole further copy fits before the end of the
                // array.
                if (index + length <= elements.size) {
                    var offset = 0
                    while (offset < length && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    if (offset >= length) {
                        // A first copy made of single frames plus nine repeats are kept. Further
                        // repeats are consumed but not copied. For example, 12 copies of the pair
                        // A,B (24 frames) trim to 10 copies (20 frames).
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, buffer, size, length)
                            size += length
                            repeatCount++
                        }
                        // Jumps past the copy just matched, so the next step starts on the frame
                        // after it.
                        lastHandled = length - 1 + index
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                buffer[size] = elements[index]
                size++
                repeatCount = 1
            }
            // Only the frame that begins a step is recorded. Frames inside a skipped copy keep
            // their older index.
            lastIndexes[element] = index
            index = lastHandled + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(buffer, 0, trimmed, 0, size)
        // Returns the original array when nothing was dropped, and the shorter copy otherwise.
        if (size < elements.size) {
            return trimmed as Array<StackTraceElement>
        }
        return elements
    }
}
