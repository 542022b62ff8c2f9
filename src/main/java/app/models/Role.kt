/*
 * Holds a role's fields as JVM fields; only timestamp can be reassigned, and everything else is
 * fixed at construction.
 */
package app.models

class Role(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val label: String,
    @JvmField val permissions: Array<String>,
    @JvmField val isEnabled: Boolean,
    @JvmField val color: String?,
    @JvmField val namespaces: Array<String>,
    @JvmField val level: Int,

    @JvmField var timestamp: Long,
)
