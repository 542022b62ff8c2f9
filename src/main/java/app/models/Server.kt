package app.models

/**
 * Only timestamp can change; the other fields are fixed at construction.
 */
class Server(
    val id: Int,
    val serverId: String,
    val url: String,
    val siteIds: Array<Int>,
    var timestamp: Long,
)
