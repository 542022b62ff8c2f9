package auth

import android.util.Base64
import app.util2.AppUtils
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class PkceChallenge {

    @JvmField
    var codeVerifier: String = ""

    @JvmField
    var codeChallenge: String? = null

    /** OAuth state of the login tab in flight; empty when none is pending. */
    var pendingTabChallengeCode: String = ""

    /**
     * Each call replaces codeVerifier, so the stored verifier always matches the latest returned
     * challenge.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createCodeChallenge(): String {
        codeVerifier = AppUtils.randomAlphanumeric(128)
        // ASCII encoding is exact because the verifier is alphanumeric.
        val bytes = codeVerifier!!.toByteArray(StandardCharsets.US_ASCII)
        val md: MessageDigest = MessageDigest.getInstance("SHA-256")
        md.update(bytes, 0, bytes.size)
        // The 32-byte digest encodes to 43 characters once padding is dropped.
        val digest: ByteArray = md.digest()
        // URL-safe alphabet, no line breaks, no padding
        return android.util.Base64.
        encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
