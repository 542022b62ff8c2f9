/*
 * Carries one ban record: id, paired status and reason, type, expiry flag, metadata and optional
 * timestamps.
 */
package ban.model

data class BanDTO(
	val id: Long,
	val status: Pair<Int, String>,
	val reason: Pair<String, String>,
	val type: String,
	val isExpired: Boolean,
	val metadata: Metadata,
	val createdAt: String?,
	val expiredAt: String?,
	val updatedAt: String?
)
