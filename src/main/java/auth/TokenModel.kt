/*
 * Holds an access token, an optional refresh token and its expiry.
 */
package auth

data class TokenModel(
        val accessToken: String,
        val refreshToken: String?,
        val expiresIn: Long
)
