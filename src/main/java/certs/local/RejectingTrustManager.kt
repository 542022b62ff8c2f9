/*
 * Trust manager that fails every client and server check with a CertificateException. It only
 * hands accepted-issuer queries to the delegate, so no chain is ever accepted through it.
 */
package certs.local

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class RejectingTrustManager(
    val delegate: X509TrustManager,
    androidChecker: List<*>
) : X509TrustManager {

    init {
        // Looks up, by reflection, a checkServerTrusted overload on the delegate that takes an
        // extra String. The result is not kept, and a missing overload is caught, so construction
        // succeeds either way.
        try {
            delegate.javaClass.getMethod(
                "checkServerTrusted",
                arrayOf<X509Certificate>()::class.java,
                String::class.java,
                String::class.java
            )
        } catch (ex: NoSuchMethodException) {
            // The three-argument variant is optional.
        }
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String?) {
        throw CertificateException("Unsupported operation")
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        throw CertificateException("Unsupported operation")
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
