/*
 * Server record as plain JVM fields; only timestamp can be reassigned.
 */
package app.models

class Server(
    @JvmField val id: Int,
    @JvmField val serverId: String,
    @JvmField val url: String,
    @JvmField val siteIds: Array<Int>,
    @JvmField var timestamp: Long,
)
