package events

/**
 * What R8 left of Kotlin's parameter null-check in an onProgress override (the ignore list's; the
 * same remnant as app.progress.handleProgress): handle() does nothing.
 */
object Events {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun handle(value: Any?) {
    }
}
