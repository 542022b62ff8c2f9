package app.media.detail

import app.collections.CollectionsFragment2
import app.errors.ErrorHandler
import app.factories.IndexedFactory
import app.storage.Storage
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Kind picks the branch. The source must be the type that branch casts to, or a ClassCastException
 * is thrown.
 */
class ProviderLambda(private val kind: Int, private val source: Any) : () -> Any? {
    override fun invoke(): Any? {
        // kind selects what is produced from the captured source
        return when (kind) {
            3 -> {
                (source as Storage).errorHandler
                IndexedFactory(29)
            }
            // When MD5 is unavailable, this reports through the storage's error handler and
            // returns null instead of throwing.
            17 -> {
                try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    ((source as Storage).errorHandler as ErrorHandler)
                        .report(IllegalStateException("Storage cannot work with templates!", e))
                    null
                }
            }
            else -> source as CollectionsFragment2
        }
    }
}
