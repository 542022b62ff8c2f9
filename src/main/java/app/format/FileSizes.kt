package app.format

/** Human-readable file sizes (decimal units, "1.2 kB"). */
object FileSizes {
    fun format(bytes: Long): String = app.util2.AppUtils.formatBytes(bytes)
}
