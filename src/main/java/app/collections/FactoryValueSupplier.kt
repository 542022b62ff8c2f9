package app.collections

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view-model owner producers of a fragment's `by viewModels()`, by kind: 24 gives the fragment
 * itself ([target]); 25 asks the producer in [target] (kind 24's), for the lazy every view-model
 * lazy of the screen shares.
 */
class FactoryValueSupplier(private val kind: Int, private val target: Any?) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        24 -> target as Fragment
        else -> (target as () -> ViewModelStoreOwner).invoke()
    }
}
