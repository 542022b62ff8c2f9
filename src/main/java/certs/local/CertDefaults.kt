package certs.local

object CertDefaults {
    init {
        // Only the lazy holder is created; the certificate itself is not built here.
        lazy(SelfSignedCertCreator)
    }

    /**
     * One shared mutable array; a write to it is seen by every later reader.
     */
    @JvmField
    val PASSWORD: CharArray = "password".toCharArray()
}
