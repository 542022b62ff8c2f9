package util.format

/** The number of downloaded chapters of a title as the downloads list shows it ("5 глав"). */
fun formatState(count: Int): String {
    val word = when {
        count % 10 == 1 && count % 100 != 11 -> "глава"
        count % 10 in 2..4 && count % 100 !in 12..14 -> "главы"
        else -> "глав"
    }
    return "$count $word"
}
