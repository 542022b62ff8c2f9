/*
 * Lambda that builds OkHttp HandshakeCertificates around a freshly generated, self-signed
 * certificate for localhost, valid for one day. It creates an EC key pair and assembles the
 * to-be-signed structure with OkHttp's internal DER adapters, which is why invisible-member access
 * is suppressed. It then signs the DER bytes, wraps them into a Certificate and re-parses the
 * result with the platform X.509 factory. The parsed certificate is both held with its key and
 * trusted. Each call produces a new key and certificate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package certs.local

import java.math.BigInteger
import java.net.InetAddress
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPrivateKey
import java.util.NoSuchElementException
import okhttp3.internal.canParseAsIpAddress
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okhttp3.tls.internal.der.AlgorithmIdentifier
import okhttp3.tls.internal.der.AttributeTypeAndValue
import okhttp3.tls.internal.der.BitString
import okhttp3.tls.internal.der.Certificate
import okhttp3.tls.internal.der.CertificateAdapters
import okhttp3.tls.internal.der.DerReader
import okhttp3.tls.internal.der.DerWriter
import okhttp3.tls.internal.der.Extension
import okhttp3.tls.internal.der.TbsCertificate
import okhttp3.tls.internal.der.Validity
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString

internal val SelfSignedCertCreator = t@ {
    val certAddresses = mutableListOf<String>()
    // canonicalHostName can come back as a textual IP address when no name resolves, which the SAN
    // step below handles.
    certAddresses.add(InetAddress.getByName("localhost").canonicalHostName)

    // Generate a key pair.
    val keyPairGenerator = KeyPairGenerator.getInstance("EC")
    // 256-bit EC key; the public key's DER encoding is decoded back into SubjectPublicKeyInfo for
    // the certificate.
    keyPairGenerator.initialize(256, SecureRandom())
    val keyPair = keyPairGenerator.generateKeyPair()

    // Decode the DER-encoded public key.
    val publicKeyBuffer = Buffer()
    publicKeyBuffer.write(keyPair.public.encoded.toByteString())
    val subjectPublicKey = CertificateAdapters.subjectPublicKeyInfo.fromDer(DerReader(publicKeyBuffer))

    val name = mutableListOf(
        listOf(
            AttributeTypeAndValue("2.5.4.3", "localhost") // Common name.
        )
    )

    // The key here is always EC, so the else branch is taken: the identifier that maps to
    // SHA256withECDSA below, with empty parameters.
    val signatureAlgorithm = when {
        keyPair.private is RSAPrivateKey -> AlgorithmIdentifier("1.2.840.113549.1.1.11", null)
        else -> AlgorithmIdentifier("1.2.840.10045.4.3.2", ByteString.EMPTY)
    }

    // Valid for one day from now.
    val now = System.currentTimeMillis()
    // 24 * 60 * 60 * 1000 gives 86,400,000 ms. The Long from 1000.toLong() makes the whole product
    // Long.
    val validity = Validity(now, now + 24 * 60 * 60 * 1000.toLong())

    val extensions = mutableListOf<Extension>()
    // The list holds exactly one entry, so the SAN extension is always added.
    if (certAddresses.isNotEmpty()) {
        extensions.add(
            Extension(
                critical = true,
                id = "2.5.29.17", // Subject Alternative Name.
                value = certAddresses.map {
                    when {
                        it.canParseAsIpAddress() -> CertificateAdapters.generalNameIpAddress to InetAddress.getByName(it).address.toByteString()
                        else -> CertificateAdapters.generalNameDnsName to it
                    }
                }
            )
        )
    }

    // Version 2 is X.509 v3, since the field is zero-based and extensions need v3. The serial is
    // 1, and both unique-ID fields are null.
    val tbsCertificate = TbsCertificate(
        2L,
        BigInteger.ONE,
        signatureAlgorithm,
        name, // Self-signed: the issuer is the subject.
        validity,
        name,
        subjectPublicKey,
        null,
        null,
        extensions
    )

    // Sign it.
    val tbsCertificateSignature = when (val algorithm = signatureAlgorithm.algorithm) {
        "1.2.840.10045.4.3.2" -> "SHA256withECDSA"
        "1.2.840.113549.1.1.11" -> "SHA256WithRSA"
        else -> throw IllegalStateException("unexpected signature algorithm: $algorithm")
    }
    val signer = java.security.Signature.getInstance(tbsCertificateSignature)
    signer.initSign(keyPair.private)
    val tbsBuffer = Buffer()
    CertificateAdapters.tbsCertificate.toDer(DerWriter(tbsBuffer), tbsCertificate)
    // The signature covers the DER-encoded TBS bytes; readByteString drains the buffer.
    signer.update(tbsBuffer.readByteString(tbsBuffer.size).toByteArray())
    val signedCertificate = Certificate(
        tbsCertificate,
        signatureAlgorithm,
        BitString(signer.sign().toByteString(), 0)
    )

    // Convert to DER.
    val derBuffer = Buffer()
    CertificateAdapters.certificate.toDer(DerWriter(derBuffer), signedCertificate)
    val signedCertificateDer = derBuffer.readByteString(derBuffer.size)

    val certificate = try {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val inputBuffer = Buffer()
        inputBuffer.write(signedCertificateDer)
        // Re-parsing yields a platform X509Certificate that HeldCertificate and the trust store
        // accept.
        val certificates = certificateFactory.generateCertificates(inputBuffer.inputStream())
        // first() throws NoSuchElementException on an empty result. That case and the other decode
        // failures are all rethrown as IllegalArgumentException.
        certificates.first() as X509Certificate
    } catch (e: NoSuchElementException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    } catch (e: IllegalArgumentException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    } catch (e: GeneralSecurityException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    }

    val keyCertificate = HeldCertificate(keyPair, certificate)

    // Hold the certificate and trust it.
    val builder = HandshakeCertificates.Builder()
    builder.heldCertificate(keyCertificate)
    // Trusting its own certificate lets both ends of a connection built from these handshake
    // certificates accept it.
    builder.addTrustedCertificate(certificate)
    return@t builder.build()
}
