/*
 * Picks its behaviour from the integer type given at construction. In d() and b(), types 4 to 8
 * and the fallback decode and encode DER content for bit strings, GeneralizedTime, integers, null,
 * octet strings and UTCTime. d() takes lengths and bytes from a t_2 reader, and b() pushes bytes
 * to the sink from u_2's D() or passes text to its H(). In i(), types 12 to 28 and a fallback each
 * return one stored value after reading a static holder field. The companion builds stroke paints
 * and checks for the main thread without needing an instance.
 */
package app.util5

import A0.b_2
import A0.c_2
import A0.d_2
import A1.a_2
import B0.i_2
import D7.e_2
import D7.j_2
import D7.m_2
import D7.t_2
import D7.u_2
import E.s_2
import E2.B_2
import android.content.Context
import android.graphics.Paint
import android.os.Looper
import com.canhub.cropper.CropOverlayView
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.j3
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.w3_2
import app.util5.f_2
import app.util5.v_2
import okio.ByteString
import java.math.BigInteger
import java.net.ProtocolException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

open class Asn1Codec(val type: Int) : a_2, c_2, j_2, B_2 {

    companion object {
        @JvmStatic
        fun a(strokeWidth: Float, color: Int): Paint? {
            // reading the static field makes sure the overlay view class is initialized
            CropOverlayView.I
            // A width of zero or less gives null, so the caller gets no paint to draw with.
            return if (strokeWidth > 0.0f) {
                val paint = Paint()
                paint.color = color
                paint.strokeWidth = strokeWidth
                paint.style = Paint.Style.STROKE
                paint.isAntiAlias = true
                paint
            } else {
                null
            }
        }

        @JvmStatic
        fun h(): Boolean {
            // True only on the thread that owns the main looper. A thread without a looper gets
            // null, which never equals the main looper.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    override fun c(config: b_2): d_2 {
        // Each config field is cast to the type that i_2 expects, and a field of another type
        // throws ClassCastException.
        return i_2(config.c as Context, config.d as String, config.e as s_2, config.a, config.b)
    }

    /**
     * Returns a new empty list on every call, so callers never share one.
     */
    override fun e(): Any {
        return ArrayList<Any>()
    }

    open fun g(endX: Float, center: Float, fraction: Float, path: v_2) {
        // Ignores center and fraction and always passes zero as the second argument. Subclasses
        // can override this because the method is open.
        path.c(endX, 0.0f)
    }

    open fun f(): Boolean {
        // True only for instances of f_2 or its subclasses.
        return this is f_2
    }

    override fun i(): Any? {
        // Each case first reads the holder's field and then casts the a() result. Types 18 to 21
        // and 25 narrow a Long with toInt(), which keeps only the low 32 bits. Any type not listed
        // falls through to the Long in e3_2.Z.
        return when (type) {
            12 -> {
                G3_2.c.get()
                I3_2.d.a() as Boolean
            }
            13 -> {
                G3_2.c.get()
                I3_2.h.a() as Boolean
            }
            14 -> {
                G3_2.c.get()
                I3_2.j.a() as Boolean
            }
            15 -> {
                G3_2.c.get()
                I3_2.c.a() as Boolean
            }
            16 -> {
                G3_2.c.get()
                I3_2.a.a() as Boolean
            }

            17 -> {
                u3_2.c.get()
                w3_2.a.a() as Boolean
            }

            18 -> {
                c3_2.c.get()
                (e3_2.e0.a() as Long).toInt()
            }
            19 -> {
                c3_2.c.get()
                (e3_2.d0.a() as Long).toInt()
            }
            20 -> {
                c3_2.c.get()
                (e3_2.c0.a() as Long).toInt()
            }
            21 -> {
                c3_2.c.get()
                (e3_2.p.a() as Long).toInt()
            }
            22 -> {
                c3_2.c.get()
                e3_2.l.a() as String?
            }
            23 -> {
                c3_2.c.get()
                e3_2.F.a() as String?
            }
            24 -> {
                c3_2.c.get()
                e3_2.b.a() as Long
            }

            25 -> {
                c3_2.c.get()
                (e3_2.H.a() as Long).toInt()
            }
            26 -> {
                c3_2.c.get()
                e3_2.K.a() as Long
            }
            27 -> {
                c3_2.c.get()
                e3_2.I.a() as Long
            }
            28 -> {
                j3.c.get()
                l3_2.a.a() as Boolean
            }
            else -> {
                c3_2.c.get()
                e3_2.Z.a() as Long
            }
        }

    }

    override fun d(reader: t_2): Any? {
        when(type){
            4 ->{// bit string
                // A length of -1 or a set f flag is rejected, because DER allows only the
                // primitive, definite-length form.
                if (reader.b() == -1L || reader.f) {
                    throw ProtocolException("constructed bit strings not supported for DER")
                } else if (reader.b() < 1L) {
                    throw ProtocolException("malformed bit string")
                } else {
                    // The leading byte, masked to 0 to 255, tells how many trailing bits of the
                    // last byte are padding. The bytes after it go into m_2 with that count.
                    val unusedBitsCount = reader.b.readByte().toInt() and 255
                    val bytes = reader.b.readByteString(reader.b())
                    return m_2(bytes, unusedBitsCount)
                }
            }
            5->{// GeneralizedTime
                val timeString = reader.d()
                // reading the static field makes sure the adapters holder is initialized
                e_2.a
                val timeZone = TimeZone.getTimeZone("GMT")
                // Expects fourteen digits for year, month, day, hour, minute and second, followed
                // by a literal Z, read in GMT.
                val dateTimeFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss'Z'")
                dateTimeFormat.timeZone = timeZone

                val parsed: Date
                try {
                    // Returns milliseconds since the epoch. A string that does not match surfaces
                    // as ProtocolException rather than ParseException.
                    parsed = dateTimeFormat.parse(timeString)!!
                    return parsed.time
                } catch (e: ParseException) {
                    throw ProtocolException("Failed to parse GeneralizedTime $timeString")
                }
            }
            6->{// integer as BigInteger
                // DER integers have at least one content byte, so a zero length is malformed.
                if (reader.b() == 0L) {
                    throw ProtocolException("unexpected length: " + reader.b() + " at " + reader)
                } else {
                    val length = reader.b()
                    // require makes sure all the bytes are buffered and throws if the stream ends
                    // first.
                    reader.b.require(length)
                    val out = reader.b.buffer.readByteArray(length)
                    // Reads the bytes as big-endian two's complement, so 00 80 gives 128 and 80
                    // alone gives -128.
                    return BigInteger(out);
                }
            }
            7->{
                // A null has no content, so there is nothing to read.
                return null
            }
            8->{// octet string
                if (reader.b() == -1L || reader.f) {
                    throw ProtocolException("constructed octet strings not supported for DER")
                } else {
                    // The length from reader.b() sets how many raw bytes are taken, unchanged.
                    return reader.b.readByteString(reader.b())
                }
            }
            else->{// UTCTime
                val timeString = reader.d()
                // reading the static field makes sure the adapters holder is initialized
                e_2.a
                val timeZone = TimeZone.getTimeZone("GMT")
                // Two-digit year form of the GeneralizedTime pattern, with a literal Z and GMT.
                val dateTimeFormat = SimpleDateFormat("yyMMddHHmmss'Z'")
                dateTimeFormat.timeZone = timeZone
                // Fixes where the century window for two-digit years begins, and the encoder sets
                // the same start so that both directions pick the same century.
                dateTimeFormat.set2DigitYearStart(Date(-631152000000L))

                val parsed: Date
                try {
                    parsed = dateTimeFormat.parse(timeString)!!
                    return parsed.time
                } catch (e: ParseException) {
                    throw ProtocolException("Failed to parse UTCTime $timeString")
                }
            }
        }

    }

    override fun b(writer: u_2, value: Any?) {
        when(type){
            4 ->{// bit string
                // Writes the unused-bit count byte first and the bits after it, the same layout
                // that d() expects.
                val bitString = value as m_2
                val sink = writer.D()
                sink.writeByte(bitString.b)
                sink.write(bitString.a)
            }
            5->{// GeneralizedTime
                val time = (value as Number).toLong()

                // reading the static field makes sure the adapters holder is initialized
                e_2.a
                val timeZone = TimeZone.getTimeZone("GMT")
                val dateTimeFormat = SimpleDateFormat("yyyyMMddHHmmss'Z'")
                dateTimeFormat.timeZone = timeZone
                // DateFormat.format accepts a Number and reads it as epoch milliseconds in GMT.
                val timeString = dateTimeFormat.format(time)
                writer.H(timeString)
            }
            6->{// integer as BigInteger
                val integer = value as BigInteger
                val sink = writer.D()
                // Gives the minimal two's complement, so 128 becomes 00 80 and keeps its sign when
                // read back.
                val out = integer.toByteArray()
                sink.write(out)
            }

            7->{// null carries no content
            }

            8->{// octet string
                // The bytes are written as they are, with no length or tag added here.
                val byteString = value as ByteString
                val sink = writer.D()
                sink.write(byteString)
            }

            else->{// UTCTime
                val time = (value as Number).toLong()

                // reading the static field makes sure the adapters holder is initialized
                e_2.a
                val timeZone = TimeZone.getTimeZone("GMT")
                val dateTimeFormat = SimpleDateFormat("yyMMddHHmmss'Z'")
                dateTimeFormat.timeZone = timeZone
                // Uses the same window start as the decoder, so a two-digit year written here
                // reads back in the same century.
                dateTimeFormat.set2DigitYearStart(Date(-631152000000L))
                val timeString = dateTimeFormat.format(time)
                writer.H(timeString)
            }
        }
    }
}
