package app.util7

import java.util.Locale

/** A short form of a count: 999 stays "999", 1200 becomes "1.2K", 3400000 becomes "3.4M". */
fun formatCount(count: Int): String {
    return when {
        count < 1000 -> count.toString()
        count < 999_950 -> String.format(Locale.US, "%.1fK", count / 1000.0).replace(".0K", "K")
        else -> String.format(Locale.US, "%.1fM", count / 1_000_000.0).replace(".0M", "M")
    }
}
