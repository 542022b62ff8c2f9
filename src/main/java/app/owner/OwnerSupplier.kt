package app.owner

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner producers of a fragment's view model: kind 6 gives the fragment itself, kind 7 asks
 * the producer it wraps.
 */
class OwnerSupplier(private val kind: Int, private val target: Any) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        6 -> target as ViewModelStoreOwner
        else -> (target as () -> ViewModelStoreOwner).invoke()
    }
}
