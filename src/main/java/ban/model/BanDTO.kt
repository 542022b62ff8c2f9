package ban.model

import w6.h

/**
 * Timestamps are kept as nullable strings and never parsed here.
 */
data class BanDTO(
	val id: Long,
	val status: h,
	val reason: h,
	val type: String,
	val isExpired: Boolean,
	val metadata: Metadata,
	val createdAt: String?,
	val expiredAt: String?,
	val updatedAt: String?
)
