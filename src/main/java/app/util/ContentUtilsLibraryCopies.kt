/*
 * Decodes hex and base64 text into byte wrappers, wraps copies of raw bytes and UTF-8 text, and
 * builds fallback settings. It also trims very long stack traces, adds window insets onto a view's
 * padding and reads one flag value chosen by kind. The methods share no state except kind, which
 * must be set before i() is called so it reads the intended flag.
 */
package app.util

import android.os.SystemClock
import android.view.View
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.material.internal.F_2
import com.google.android.material.internal.G_2
import org.json.JSONObject
import ru.zenvavo.client.data.model.bookmark.Folder
import E2.B_2
import E2.z_2
import api.ContentType
import api.SourceResolver
import app.bookmarks3.ViewType
import app.content.adapter.CommentSortType
import app.download4.DownloadState
import filters.Filter

/**
 * Library-internal copies (R8 merged them into ContentUtils; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object ContentUtilsLibraryCopies {
        @JvmStatic
        fun decodeHex(string: String): E7.l_2 {
            // Each pair of characters makes one byte, so a string of odd length is rejected before
            // any decoding.
            require(string.length % 2 == 0) {
                "Unexpected hex string: $string"
            }
            val result = ByteArray(string.length / 2)
            for (i in result.indices) {
                // Each byte is the value F7.b_2.a gives for the first character, shifted four bits
                // left, plus its value for the second character.
                val d1 = F7.b_2.a(string[i * 2]) shl 4
                val d2 = F7.b_2.a(string[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return E7.l_2(result)
        }

        @JvmStatic
        fun decodeBase64(string: String): E7.l_2? {
            var limit = string.length
            // Trailing padding and whitespace are cut off first, so the output size and the
            // leftover count below ignore them.
            while (limit > 0 && (string[limit - 1] in "=\n\r \t")) {
                limit--
            }

            // Each character carries six bits, so the buffer is sized by rounding down: a limit of
            // 8 gives 6 bytes.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var sevenBit = 0
            var c: Char

            var i = 0
            while (i < limit) {
                c = string[i]
                val bits: Int
                bits = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> {
                        // Whitespace inside the text is skipped and not counted toward the groups
                        // of four.
                        i++
                        continue
                    }
                    else -> return null
                }
                // The six bits are shifted in, and every fourth character flushes the last 24 bits
                // as three bytes. Higher, older bits are dropped by the byte conversions.
                sevenBit = (sevenBit shl 6) or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (sevenBit shr 16).toByte()
                    out[outCount++] = (sevenBit shr 8).toByte()
                    out[outCount++] = sevenBit.toByte()
                }
                i++
            }

            // Characters left over after the last full group of four decide the tail.
            val lastSegmentOctetCount = inCount % 4
            when (lastSegmentOctetCount) {
                // A single leftover character holds only six bits, which cannot make a byte.
                1 -> return null
                2 -> {
                    // Two leftover characters hold 12 bits, and their top 8 bits make one byte.
                    out[outCount++] = (sevenBit shl 12 shr 16).toByte()
                }

                3 -> {
                    // Three leftover characters hold 18 bits; shifting by six fills 24 bits, and
                    // the top two bytes are written.
                    sevenBit = sevenBit shl 6
                    out[outCount++] = (sevenBit shr 16).toByte()
                    out[outCount++] = (sevenBit shr 8).toByte()
                }
            }

            // Inner whitespace makes the buffer too large. For example, seven characters with one
            // space give a limit of 7 and a 5-byte buffer, but six letters write 4 bytes, so the
            // result is trimmed to 4.
            return E7.l_2(if (outCount == out.size) out else out.copyOfRange(0, outCount))
        }

        @JvmStatic
        fun copyBytes(bytes: ByteArray): E7.l_2 {
            val length = bytes.size
            androidx.appcompat.app.a_2.s(bytes.size, 0, length)
            // The wrapper gets its own copy, so later changes to the caller's array do not reach
            // it.
            val array = bytes.copyOfRange(0, length)
            return E7.l_2(array)
        }

    // ContentUtils' members from its merged library supertypes (measurement flag suppliers, crashlytics
    // settings/clock/trimmer, material insets listener) and its okio/crashlytics statics, moved with them.
    fun a() {}

    fun b(): String? = null

    /**
     * The json argument is ignored, and every call returns fresh fallback settings.
     */
    fun e(provider: z_2, json: JSONObject): M3.c_2 = defaultSettings(provider)

    fun f(key: String, json: JSONObject): U5.b_2 = R4.a_2.a(this, key, json)

    fun g(): Long = SystemClock.elapsedRealtime()

    fun get(key: String): U5.b_2? = null

    /**
     * Never returns normally; the Any return type is the one its library interface declared.
     */
    fun h(error: W.a_2): Any = throw error

    var kind: Int = 0

    /**
     * For kinds 0 and any value above 5, a Long is read and narrowed to an Int. Kinds 1 to 5
     * return a Boolean.
     */
    fun i(): Any = when (kind) {
        0 -> {
            c3_2.c.get()
            (e3_2.j0.a() as Long).toInt()
        }

        1 -> {
            G3_2.c.get()
            I3_2.e.a() as Boolean
        }

        2 -> {
            N3_2.c.get()
            P3_2.a.a() as Boolean
        }

        3 -> {
            T3_2.c.get()
            V3_2.c.a() as Boolean
        }

        4 -> {
            T3_2.c.get()
            V3_2.f.a() as Boolean
        }

        5 -> {
            T3_2.c.get()
            V3_2.b.a() as Boolean
        }

        else -> {
            c3_2.c.get()
            (e3_2.a0.a() as Long).toInt()
        }
    }

    // Overly long traces keep only their first and last 512 frames.
    fun j(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // A trace of 2000 frames keeps indices 0 to 511 and 1488 to 1999, giving 1024 frames.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    fun k(timestamp: Long, message: String?) {}

    fun l(result: Any?): I2.q_2 = V0.e_2.t(true)

    // Adds the bottom inset and the side insets (swapped for RTL) to the initial padding.
    fun m(view: View, insets: Q.r0_2, padding: G_2): Q.r0_2 {
        // The padding object is updated in place, so it holds the sums after the call.
        padding.d = insets.a() + padding.d
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.b()
        val right = insets.c()
        // setPaddingRelative takes start, top, end, bottom. In RTL the start side is the right, so
        // start gets insets.c() and end gets insets.b().
        padding.a += if (isRtl) right else left
        padding.c += if (!isRtl) right else left
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets
    }

        // Fallback settings that expire after one hour.
        @JvmStatic
        fun defaultSettings(provider: z_2): M3.c_2 {
            val sessionData = M3.b_2(8)
            val featureFlags = M3.a_2(true, false, false)
            val expiresAt = System.currentTimeMillis() + 3600000
            return M3.c_2(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun toByteString(text: String): E7.l_2 {
            // The wrapper holds the UTF-8 bytes, and the source text is also set on it, in field
            // d.
            val string = E7.l_2(text.toByteArray(Charsets.UTF_8))
            string.d = text
            return string
        }
}
