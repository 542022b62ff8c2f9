/*
 * Converts enum values to names and parses names back as ReaderMode constants. The companion's
 * searchSuffix binary-searches a sorted, newline-separated byte list for a dot-joined label
 * sequence. checkSize reads only the image bounds on the IO dispatcher, then applies pixel and
 * file-length limits, returning 1 to accept and 0 to reject, and passes any type other than 1
 * through unchanged. checkFileResult wraps that result with the file.
 */
package app.image

import android.graphics.BitmapFactory
import android.os.Parcel
import app.prefs.EnumStrategy
import app.reader.ReaderMode
import com.google.android.gms.appset.zza
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppSetIdProvider : EnumStrategy<Any?> {

  override fun enumName(value: Any?): String = (value as Enum<*>).name

  /**
   * Any name that matches no ReaderMode constant makes valueOf throw IllegalArgumentException.
   */
  override fun parseEnum(name: String): Any = ReaderMode.valueOf(name)

  companion object {
    /**
     * Binary search over newline-separated, sorted entries in [str] for the
     * line equal to the labels of [ch] starting at [from], joined with dots.
     */
    @JvmStatic
    fun searchSuffix(
      str: ByteArray,
      ch: Array<ByteArray>,
      from: Int
    ): String? {
      // low and high are byte offsets into str, not line indices, and each step narrows them to
      // whole-line boundaries.
      var low = 0
      var high = str.size
      while (low < high) {
        // Walk back to the line break before the middle byte.
        var lineBreak = (low + high) / 2
        while (lineBreak > -1 && str[lineBreak] != '\n'.code.toByte()) lineBreak--
        val lineStart = lineBreak + 1
        // Every line, including the last, must end with '\n' for this scan to stop inside str.
        var offset = 1
        while (str[lineStart + offset] != '\n'.code.toByte()) offset++
        val lineEnd = lineStart + offset
        val lineLength = lineEnd - lineStart

        var labelIndex = from
        var expectDot = false
        var byteInLabel = 0
        var byteInLine = 0
        var compareResult: Int
        while (true) {
          val labelByte = if (expectDot) {
            expectDot = false
            '.'.code
          } else {
            ch[labelIndex][byteInLabel].toInt() and 0xff
          }
          compareResult = labelByte - (str[lineStart + byteInLine].toInt() and 0xff)
          if (compareResult != 0) break
          byteInLine++
          byteInLabel++
          if (byteInLine == lineLength) break
          if (ch[labelIndex].size != byteInLabel) continue
          if (labelIndex == ch.size - 1) break
          labelIndex++
          expectDot = true
          // Set to -1 so the increment after the dot comparison lands on the next label's first
          // byte.
          byteInLabel = -1
        }

        if (compareResult >= 0) {
          if (compareResult > 0) {
            low = lineEnd + 1
            continue
          }
          // A zero result means one side is a prefix of the other. Labels [b, c] equal the line
          // b.c and that line is returned, but against b.cd the key is shorter, so the search
          // moves to earlier lines.
          val lineBytesLeft = lineLength - byteInLine
          var labelBytesLeft = ch[labelIndex].size - byteInLabel
          for (i in labelIndex + 1 until ch.size) {
            labelBytesLeft += ch[i].size
          }
          if (labelBytesLeft >= lineBytesLeft) {
            if (labelBytesLeft <= lineBytesLeft) {
              return String(str, lineStart, lineLength, Charsets.UTF_8)
            }
            low = lineEnd + 1
            continue
          }
        }
        high = lineBreak
      }
      return null
    }
  }

  suspend fun checkSize(type: Int, file: File): Int {
    if (type != 1) return type
    val pixels = withContext(Dispatchers.IO) {
      val options = BitmapFactory.Options()
      options.inJustDecodeBounds = true
      BitmapFactory.decodeFile(file.path, options)
      options.outWidth * options.outHeight
    }
    // Rejected above 31457280 pixels or above a 60 MiB file.
    if (pixels > 31457280) return 0
    val length = file.length().takeIf { it >= 0L } ?: return 0
    return if (length > 62914560L) 0 else 1
  }

  suspend fun checkFileResult(type: Int, file: File) = FileCheckResult(file, checkSize(type, file))
}
