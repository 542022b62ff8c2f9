package app.models

/**
 * Only timestamp can change; color may be null.
 */
class Role(
    val id: Long,
    val name: String,
    val label: String,
    val permissions: Array<String>,
    val isEnabled: Boolean,
    val color: String?,
    val nameSpaces: Array<String>,
    val level: Int,

    var timestamp: Long,
)
