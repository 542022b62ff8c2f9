package app.download.adapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Re-formats a server timestamp ("2024-03-05T14:07:00.000000Z" or "2024-03-05 14:07:00", UTC) with
 * [pattern] in the device's time zone; a string in neither form is returned as it is.
 */
fun formatServerDate(value: String, pattern: String): String {
    for (source in arrayOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")) {
        val parser = SimpleDateFormat(source, Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val date = parser.parse(value) ?: continue
            return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (e: ParseException) {
            // try the next form
        }
    }
    return value
}
