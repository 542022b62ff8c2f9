/*
 * Stateless static helpers for Android code, all reached through the companion object. They cover
 * theme attribute lookup, UTF-8 byte counting, header value escaping, window inset handling,
 * collection growth, JSON parsing into a Folder, Bundle and lifecycle checks, stream copying and
 * image format sniffing. The two theme readers build on resolveThemeAttribute, and readAllBytes
 * drains its input through copyStream. The only state read from outside is
 * ContentSettings.completeStatus and the insets field of the helper passed to preservePadding,
 * which keeps the last combined insets between inset passes.
 */
package app.util6

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import androidx.core.os.BundleCompat

import callbacks.PaddingCallback

import com.bumptech.glide.d_2

import com.google.firebase.components.Component
import com.google.firebase.components.DependencyCycleException

import app.auth2.ContentStatus as ContentMode
import ru.zenvavo.client.data.model.SiteIds
import app.auth2.UpdateChecker as ContentSettings


import host.HostActivity

import com.bumptech.glide.load.ImageHeaderParser.ImageType

import app.io.stream.ByteStreamReader as StreamReader

import androidx.core.view.WindowInsetsCompat

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.Calendar
import java.util.Date


import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import org.json.JSONException
import org.json.JSONObject


import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.feature.media.data.Media






import androidx.core.view.ViewCompat

import app.ui3.InsetsProvider as InsetsPaddingHelper
import androidx.core.graphics.Insets

abstract class CommonUtils {

    companion object {

        /**
         * A boolean TypedValue holds false as data equal to this value and true as any other
         * value.
         */
        const val ZERO = 0

        @JvmStatic
        fun getThemeBoolean(context: Context, z: Boolean, i: Int): Boolean {
            // The default z is returned when the attribute doesn't resolve or resolves to
            // something other than a boolean.
            var result = z
            val value = resolveThemeAttribute(context, i)
            if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                result = value.data != ZERO
            }
            return result
        }

        @JvmStatic
        fun requireThemeAttribute(context: Context, s: String, i: Int): TypedValue {
            // Throws instead of returning null, and the message names the attribute through its
            // resource name.
            val value = resolveThemeAttribute(context, i)
                ?: throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        s,
                        context.resources.getResourceName(i)
                    )
                )
            return value
        }


        // Number of bytes the string takes when encoded as UTF-8; unpaired surrogates count as one byte.
        @JvmStatic
        fun utf8Length(s: String): Long {
            var result: Long
            val length = s.length
            if (length < 0) {
                throw IllegalArgumentException(buildString {
                    append("endIndex < beginIndex")
                    append(": ")
                    append(length)
                    append(" < ")
                    append(0)
                }.toString())
            }
            if (length > s.length) {
                throw IllegalArgumentException(buildString {
                    append("endIndex > string.length")
                    append(": ")
                    append(length)
                    append(" > ")
                    append(s.length)
                }.toString())
            }
            var length2 = 0L
            var i = 0
            while (i < length) {
                val c = s[i]
                // Characters below 0x80 take one byte, below 0x800 two, and any other
                // non-surrogate three. For example, "aé€" followed by a surrogate-pair emoji gives
                // 1+2+3+4 = 10.
                if (c < '\u0080') {
                    length2 += 1L
                } else {
                    if (c < '\u0800') {
                        result = 2L
                    } else {
                        val isSurrogate = c >= '\ud800' && c <= '\udfff'
                        if (!isSurrogate) {
                            result = 3L
                        } else {
                            val next = i + 1
                            val low = if (next < length) s[next] else '\u0000'
                            // A high surrogate followed by a low surrogate is one code point of
                            // four bytes, and both chars are consumed.
                            if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                                length2 += 4L
                                i += 2
                            } else {
                                length2 += 1L
                                i = next
                            }
                            // The index has already been moved past the surrogate, so the shared
                            // i++ at the bottom must be skipped.
                            continue
                        }
                    }
                    length2 += result
                }
                i++
            }
            result = length2
            return result
        }


        @JvmStatic
        fun appendEscapedHeaderValue(key: String, builder: StringBuilder) {
            // The value is wrapped in double quotes, and LF, CR and the quote are percent-encoded,
            // so a"b becomes "a%22b".
            builder.append('"')
            var i = 0
            val length = key.length
            while (i < length) {
                val charAt: Char = key.get(index = i)
                if (charAt == '\n') {
                    builder.append("%0A")
                } else if (charAt == '\r') {
                    builder.append("%0D")
                } else if (charAt == '\"') {
                    builder.append("%22")
                } else {
                    builder.append(charAt)
                }
                i++
            }
            builder.append('"')
        }


        @JvmStatic
        fun preservePadding(j: InsetsPaddingHelper, view: View, q: PaddingCallback) {
            // The padding at attach time; the listeners below leave the view's padding to the
            // callback.
            val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
                // System bars and keyboard combined; the keyboard height is the IME bottom above the
                // bars, 0 while hidden. The callback runs only when the combined insets change.
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                // Insets.max takes the larger value per side. With bars bottom 48 and IME bottom
                // 800, the combined bottom is 800 and the keyboard height passed on is 752.
                val combined = Insets.max(systemBars, ime)
                // j.insets holds the last combined value; it is updated only after the callback,
                // so the next identical pass is skipped.
                if (j.insets != combined) {
                    q?.invoke(v, combined, (ime.bottom - systemBars.bottom).coerceAtLeast(0))
                    j.insets = combined
                }
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
            // Insets are requested again after every layout change, so resizes reach the callback.
            view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> v.requestApplyInsets() }
        }

        @JvmStatic
        fun newCapacity(i: Int, i1: Int): Int {
            var newCapacity: Int
            // A negative requested size is taken to mean the element count overflowed Int.
            if (i1 < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Growth is by about 1.5x: for i = 10 this gives 16. If i1 is 20, 16 is too small, so
            // the next power of two at or above i1 is used: highestOneBit(19) = 16, shifted left
            // gives 32.
            newCapacity = i + (i shr 1) + 1
            if (newCapacity < i1) {
                newCapacity = Integer.highestOneBit(i1 - 1) shl 1
            }
            // Overflow past Int range shows up as a negative value and is clamped to
            // Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }


        @JvmStatic
        @Throws(JSONException::class)
        fun parseFolder(json: JSONObject): Folder {
            // Any text color starting with "#000" renders black, and every other value renders
            // white; a missing key throws JSONException.
            val isDarkText = json.getString("textColor").startsWith("#000", false)
            val i = Color.BLACK
            val i2 = Color.WHITE
            val textColor = if (isDarkText) {
                i
            } else {
                i2
            }
            // An unparsable color falls back to white.
            val r2: Int? = try {
                Color.parseColor(json.getString("color"))
            } catch (e: Throwable) {
                null
            }
            // The fallback -1 is the same int as Color.WHITE.
            val color = if (r2 != null) {
                r2
            } else {
                -1
            }
            val id = json.getInt("id")
            val string = json.getString("name")
            // A missing count becomes 0, but id and name are required and throw if absent.
            val optInt = json.optInt("count")
            // toBooleanStrictOrNull accepts only "true" and "false", so any other value, or no
            // value, leaves the flag false.
            val boolean = d_2.z("notify", json)?.toBooleanStrictOrNull()
            val boolean2 = boolean ?: false
            val boolean3 = d_2.z("public", json)?.toBooleanStrictOrNull()
            val boolean4 = boolean3 ?: false
            val optJSONArray2 = json.optJSONArray("site_ids")
            // Without a site_ids array the folder gets null site ids rather than an empty set. The
            // IDs are collected in a LinkedHashSet, so duplicates collapse and array order is
            // kept.
            val set = if (optJSONArray2 != null) {
                d_2.K(optJSONArray2)?.mapTo(LinkedHashSet()) { (it as Number).toInt() }?.let { SiteIds(it) }
            } else {
                null
            }
            val folder = Folder(
                id,
                string,
                optInt,
                boolean2,
                boolean4,
                color,
                textColor,
                set
            )
            return folder
        }

        @JvmStatic
        fun getActivityHost(fragment: Fragment): HostActivity? {
            val activity = fragment.activity
            // Returns null both when the fragment is detached and when its activity is some other
            // type.
            return if (activity is HostActivity) {
                activity
            } else {
                null
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun <T> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? {
            // From API 34 the typed BundleCompat lookup is used. Older versions read an untyped
            // Parcelable and return null when it is absent or not an instance of clazz, instead of
            // throwing on the cast.
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleCompat.getParcelable(bundle, key, clazz)
            }
            val parcelable: Parcelable? = bundle.getParcelable(key)
            return if (!clazz.isInstance(parcelable)) null else clazz.cast(parcelable)
        }


        // Recognizes the format from the leading magic bytes; PNG is the fallback.
        @JvmStatic
        fun detectImageType(stream: InputStream): ImageType {
            // PNG is the default result and is also returned whenever a read fails, for example on
            // a stream shorter than the checked headers.
            var format = ImageType.PNG
            val b = StreamReader(stream, 0)
            val chunkType: Int = try {
                val i = b.readInt()
                if (i == 65496) {
                    return ImageType.JPEG
                }
                // Each check widens the prefix by shifting the previous value left and OR-ing in
                // the next read, then compares it with a fixed constant.
                val i1 = i shl 8 or b.readShort().toInt()
                if (i1 == 4671814) {
                    return ImageType.GIF
                }
                var i2 = i1 shl 8 or b.readShort().toInt()
                // On this prefix, 21 more bytes are skipped before returning the default format.
                if (i2 == -1991225785) {
                    b.skipBytes(21L)
                    return format
                }
                // Any prefix other than this constant goes to the brand check, which can only
                // yield AVIF or the default. The matching prefix continues to the WEBP chunk
                // checks.
                if (i2 != 1380533830) {
                    if ((b.readInt() shl 16 or b.readInt()) == 1718909296) {
                        val brand = b.readInt() shl 16 or b.readInt()
                        // When the major brand is neither accepted value, i2 minus 16 is read as
                        // the remaining box length. It must be a multiple of 4, and at most five
                        // compatible brands are scanned for an accepted one.
                        if (brand != 1635150182 && brand != 1635150195) {
                            b.skipBytes(4L)
                            i2 -= 16
                            if (i2 % 4 != 0) {
                                return format
                            }
                            var found = false
                            var i5 = 0
                            while (i5 < 5 && i2 > 0) {
                                val compatible = b.readInt() shl 16 or b.readInt()
                                if (compatible == 1635150182 || compatible == 1635150195) {
                                    found = true
                                    break
                                }
                                i5++
                                i2 -= 4
                            }
                            if (!found) {
                                return format
                            }
                        }
                        format = ImageType.AVIF
                    }
                    return format
                }
                b.skipBytes(4L)
                if ((b.readInt() shl 16 or b.readInt()) != 1464156752) {
                    return format
                }
                val i3 = b.readInt() shl 16 or b.readInt()
                // The low byte is masked off for the comparison and then kept as the chunk type.
                if ((i3 and 0xff.inv()) != 1448097792) {
                    return format
                }
                val type = i3 and 0xff
                // For chunk type 88, bit 2 of the short read after skipping 4 bytes marks an
                // animated image; otherwise flow falls through as plain WEBP.
                if (type == 88) {
                    b.skipBytes(4L)
                    if ((b.readShort().toInt() and 2) != 0) {
                        return ImageType.ANIMATED_WEBP
                    }
                }
                type
            } catch (e: IOException) {
                return format
            }
            val webp = ImageType.WEBP
            // Chunk type 76 returns WEBP only if 4 more bytes can be skipped, and the default
            // format otherwise. Every other chunk type reaching here is WEBP.
            if (chunkType == 76) {
                try {
                    b.skipBytes(4L)
                    return webp
                } catch (e: IOException) {
                    // falls back to the default format
                }
            } else {
                format = webp
            }
            return format
        }

        @JvmStatic
        fun <T> unwrapIntercepted(d: Continuation<T>): Continuation<T> {
            // Returns the continuation wrapped by its context's interceptor, such as a dispatcher,
            // instead of the raw one.
            return d.intercepted()
        }

        @JvmStatic
        fun isBlockedMedia(media: Media): Boolean {
            var isBlockedMedia: Boolean
            val c = ContentMode.CENSORED
            val m = ContentSettings.completeStatus
            // Blocking applies only in CENSORED mode. There, media whose type lacks the fixed
            // substring (compared ignoring case) is blocked, and media whose type contains it
            // passes.
            if (m == c) {
                val f = media.type
                val f2 = f.contains("\u0440\u0443\u043c\u0430\u043d\u0433\u0430", ignoreCase = true)
                if (!f2) {
                    isBlockedMedia = true
                } else {
                    isBlockedMedia = false
                }
            } else {
                isBlockedMedia = false
            }
            return isBlockedMedia
        }

        @JvmStatic
        fun isAtLeastStarted(r: LifecycleOwner): Boolean {
            val m = Lifecycle.State.STARTED
            val target = m
            val other = r.lifecycle.currentState
            // Lifecycle states are ordered, so this is true for STARTED and RESUMED only.
            return other.compareTo(target) >= 0
        }

        @JvmStatic
        fun logInstallReferrerVerbose(s: String) {
            // Logs only when the tag is enabled at the level that Log.v writes at; otherwise the
            // message is dropped.
            val isLoggable = Log.isLoggable("InstallReferrerClient", 2)
            if (isLoggable) {
                Log.v("InstallReferrerClient", s)
                return
            }
        }

        @JvmStatic
        fun logInstallReferrerWarning(s: String) {
            // Logs only when the tag is enabled at the level that Log.w writes at.
            val isLoggable = Log.isLoggable("InstallReferrerClient", 5)
            if (isLoggable) {
                Log.w("InstallReferrerClient", s)
                return
            }
        }

        @JvmStatic
        fun readAllBytes(stream: InputStream): ByteArray {
            // available() is only an estimate, so it sizes the initial buffer, with a floor of
            // 8192 bytes. The stream is read to its end and left open.
            val max = stream.available().coerceAtLeast(minimumValue = 8192)
            val byteArrayOutputStream = ByteArrayOutputStream(max)
            copyStream(stream = stream, out = byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, i: Int): TypedValue? {
            val value = TypedValue()
            var result: TypedValue? = null
            // With resolveRefs true, attributes that point to other resources are followed to
            // their final value; an unresolved attribute returns null.
            if (context.theme.resolveAttribute(i, value, true)) {
                result = value
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(stream: InputStream, out: OutputStream): Long {
            val buffer = ByteArray(8192)
            var bytes = stream.read(buffer)
            var result: Long
            var l = 0L
            // Reading stops only at end of stream (-1); a read of 0 bytes writes nothing and loops
            // again. The result is the total number of bytes copied.
            while (bytes >= 0) {
                out.write(buffer, 0, bytes)
                l += bytes.toLong()
                bytes = stream.read(buffer)
            }
            result = l
            return result
        }

    }


}
