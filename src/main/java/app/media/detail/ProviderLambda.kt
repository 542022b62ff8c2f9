package app.media.detail

import app.collections.CollectionsFragment2

/**
 * Kind picks the branch. The source must be the type that branch casts to, or a ClassCastException
 * is thrown.
 */
class ProviderLambda(private val kind: Int, private val source: Any) : () -> Any? {
    override fun invoke(): Any? {
        // kind selects what is produced from the captured source; the DivKit storage kinds 3 and 17
        // stand in ProviderLambdaLibraryCopies.
        return when (kind) {
            else -> source as CollectionsFragment2
        }
    }
}
