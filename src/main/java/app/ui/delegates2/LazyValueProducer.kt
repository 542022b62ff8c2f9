package app.ui.delegates2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The store and extras producers of a fragment's viewModels() lazy, over the shared [owner] lazy: kind 6
 * the owner's view-model store, kind 7 its default creation extras (empty when it has no default factory).
 */
class LazyValueProducer(val owner: Lazy<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val value = owner.value as ViewModelStoreOwner
        return when (kind) {
            6 -> value.viewModelStore
            else -> (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
