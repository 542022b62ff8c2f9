/*
 * Carries an optional modComment text and optional Details attached to a BanDTO.
 */
package ban.model

data class Metadata(
	val modComment: String?,
	val details: Details?
)
