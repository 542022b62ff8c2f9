/*
 * Holds one ban record: id, status and reason pairs, type, expiry flag and time, moderator comment
 * and related items.
 */
package app.ban

import app.relation.ListItem

data class Ban(
    val id: Long,
    val status: Pair<Int, String>,
    val reason: Pair<String, String>,
    val type: String,
    val isExpired: Boolean,
    val modComment: String?,
    val related: ListItem?,
    val relation: ListItem?,
    val createdAt: String?,
    val expiredAt: String?,
)
