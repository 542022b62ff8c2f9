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

/**
 * Each call makes a new key pair and certificate. CertDefaults wraps it in lazy, so it runs at
 * most once there.
 */
internal val SelfSignedCertCreator = t@ {
    val certAddresses = mutableListOf<String>()
    // This list always has one entry, so the Subject Alternative Name extension is always added.
    certAddresses.add(InetAddress.getByName("localhost").canonicalHostName)

    // Generate a key pair.
    val keyPairGenerator = KeyPairGenerator.getInstance("EC")
    // The key is a 256-bit EC key, so the private key is never RSAPrivateKey and the ECDSA branch
    // is taken.
    keyPairGenerator.initialize(256, SecureRandom())
    val keyPair = keyPairGenerator.generateKeyPair()

    // Decode the DER-encoded public key.
    val publicKeyBuffer = E7.i_2()
    publicKeyBuffer.t(E2.A_2.v(keyPair.public.encoded))
    val subjectPublicKey = D7.p_2.f.a(D7.t_2(publicKeyBuffer)) as D7.x_2

    val name = mutableListOf(
        listOf(
            D7.h("localhost", "2.5.4.3") // Common name.
        )
    )

    val signatureAlgorithm = when {
        keyPair.private is RSAPrivateKey -> D7.f_2(null, "1.2.840.113549.1.1.11")
        else -> D7.f_2(E7.l_2.e, "1.2.840.10045.4.3.2")
    }

    // Valid for one day from now.
    val now = System.currentTimeMillis()
    // 24 * 60 * 60 * 1000 is 86,400,000 ms, computed as a Long.
    val validity = D7.z_2(now, now + 24 * 60 * 60 * 1000.toLong())

    val extensions = mutableListOf<D7.v_2>()
    if (certAddresses.isNotEmpty()) {
        extensions.add(
            D7.v_2(
                true,
                "2.5.29.17", // Subject Alternative Name.
                certAddresses.map {
                    when {
                        // Entries matching o7.a_2.g go in as address bytes. All other entries go
                        // in as plain names.
                        o7.a_2.g.a(it) -> D7.p_2.c to E2.A_2.v(InetAddress.getByName(it).address)
                        else -> D7.p_2.b to it
                    }
                }
            )
        )
    }

    // A version value of 2 means X.509 v3, which extensions require. The serial number is fixed at
    // 1.
    val tbsCertificate = D7.y_2(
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
    val tbsCertificateSignature = when (val algorithm = signatureAlgorithm.a) {
        "1.2.840.10045.4.3.2" -> "SHA256withECDSA"
        "1.2.840.113549.1.1.11" -> "SHA256WithRSA"
        else -> throw IllegalStateException("unexpected signature algorithm: $algorithm")
    }
    // This name must match the OID chosen above, or the signature will not verify against
    // signatureAlgorithm.
    val signer = java.security.Signature.getInstance(tbsCertificateSignature)
    signer.initSign(keyPair.private)
    val tbsBuffer = E7.i_2()
    D7.p_2.g.c(D7.u_2(tbsBuffer), tbsCertificate)
    signer.update(tbsBuffer.f(tbsBuffer.c).j())
    val signedCertificate = D7.n_2(
        tbsCertificate,
        signatureAlgorithm,
        D7.m_2(E2.A_2.v(signer.sign()), 0)
    )

    // Convert to DER.
    val derBuffer = E7.i_2()
    D7.p_2.h.c(D7.u_2(derBuffer), signedCertificate)
    val signedCertificateDer = derBuffer.f(derBuffer.c)

    // Decoding again yields a platform X509Certificate. Any failure, including an empty result,
    // becomes IllegalArgumentException.
    val certificate = try {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val inputBuffer = E7.i_2()
        inputBuffer.t(signedCertificateDer)
        val certificates = certificateFactory.generateCertificates(E7.h(inputBuffer, 0))
        certificates.first() as X509Certificate
    } catch (e: NoSuchElementException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    } catch (e: IllegalArgumentException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    } catch (e: GeneralSecurityException) {
        throw IllegalArgumentException("failed to decode certificate", e)
    }

    val keyCertificate = B7.a_2(keyPair, certificate)

    // Hold the certificate and trust it.
    val builder = V0.g_2(1)
    builder.a_5 = keyCertificate
    builder.b = arrayOf<X509Certificate>().copyOf()
    (builder.c as ArrayList<X509Certificate>).add(certificate)
    return@t builder.f()
}
