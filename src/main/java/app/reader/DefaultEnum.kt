package app.reader

/**
 * Image server of the reader and covers. [key] is the server id the API uses; [byId] maps the
 * position in the server picker to the server.
 */
enum class DefaultEnum(val key: String) {
    MAIN("main"),
    SECONDARY("secondary"),
    COMPRESS("compress");

    companion object {
        @JvmField
        val byId: Map<Int, DefaultEnum> = entries.associateBy { it.ordinal }
    }
}
