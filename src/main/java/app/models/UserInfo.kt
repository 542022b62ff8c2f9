/*
 * Immutable user record; the avatar, email and both times may be null.
 */
package app.models

class UserInfo (
    val id: Long,
    val username: String,
    val avatarUrl: String?,
    val email: String?,
    val createdAt: Long?,
    val lastSeenAt: Long?,
    val score: Long,
)
