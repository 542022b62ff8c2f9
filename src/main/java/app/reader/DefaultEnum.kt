package app.reader

/**
 * Image server of the reader and covers. [key] is the server id the API uses; [byId] maps the
 * position in the server picker to the server.
 */
enum class DefaultEnum(val key: String) {
    MAIN("main"),
    SECONDARY("secondary"),
    COMPRESS("compress");

    /** The server id a download request carries. */
    val id: String get() = key

    companion object {
        @JvmField
        val byId: List<DefaultEnum> = entries
    }
}
