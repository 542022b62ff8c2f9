/*
 * Supplies values for a view model lookup from a lazily resolved owner. Each even index from 0 to
 * 28 returns the owner's ViewModelStore. Every other index, whether odd, negative or above 28,
 * returns the owner's default CreationExtras, or CreationExtras.Empty when the owner does not
 * implement HasDefaultViewModelProviderFactory. The owner is resolved through lazy.value when
 * invoke first runs, not when the supplier is constructed.
 */
package app.media.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The index is fixed for each instance, so a given instance always returns the same kind of value.
 */
class StateValueSupplier(val lazy: Lazy<ViewModelStoreOwner>, val index: Int) : Function0<Any?> {
    /**
     * For example, index 6 gives the store and 7 gives the extras; 30 and -1 fall through to else
     * and also give the extras.
     */
    override fun invoke(): Any? = when (index) {
        0 -> lazy.value.viewModelStore
        // The safe cast yields null for an owner without default factory support, and the elvis
        // operator turns that null into the empty extras.
        1 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        2 -> lazy.value.viewModelStore
        3 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        4 -> lazy.value.viewModelStore
        5 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        6 -> lazy.value.viewModelStore
        7 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        8 -> lazy.value.viewModelStore
        9 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        10 -> lazy.value.viewModelStore
        11 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        12 -> lazy.value.viewModelStore
        13 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        14 -> lazy.value.viewModelStore
        15 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        16 -> lazy.value.viewModelStore
        17 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        18 -> lazy.value.viewModelStore
        19 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        20 -> lazy.value.viewModelStore
        21 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        22 -> lazy.value.viewModelStore
        23 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        24 -> lazy.value.viewModelStore
        25 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        26 -> lazy.value.viewModelStore
        27 -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        28 -> lazy.value.viewModelStore
        else -> (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
