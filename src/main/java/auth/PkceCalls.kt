package auth

import app.util2.AppUtils
import java.security.SecureRandom

private val pkceRandom = SecureRandom()
private const val ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

/** A random string of [length] ASCII letters and digits (the PKCE code verifier; RFC 7636 allows 43-128 such characters). */
fun AppUtils.Companion.randomAlphanumeric(length: Int): String {
    val chars = CharArray(length) { ALPHANUMERIC[pkceRandom.nextInt(ALPHANUMERIC.length)] }
    return String(chars)
}
