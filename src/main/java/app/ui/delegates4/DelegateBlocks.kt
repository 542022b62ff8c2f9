package app.ui.delegates4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * The view-binding delegate DSL for the app's kind-switch set-up classes: they take the holder
 * as a plain argument and return a value the holder does not use, so [block] is run on the
 * holder and its result dropped.
 */
@JvmName("adapterDelegateViewBindingKind")
inline fun <reified I : T, T, V : ViewBinding> adapterDelegateViewBinding(
    noinline viewBinding: (layoutInflater: LayoutInflater, parent: ViewGroup) -> V,
    noinline on: (item: T, items: List<T>, position: Int) -> Boolean = { item, _, _ -> item is I },
    noinline layoutInflater: (parent: ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) },
    noinline block: (AdapterDelegateViewBindingViewHolder<I, V>) -> Any?,
): AdapterDelegate<List<T>> = com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding<I, T, V>(viewBinding, on, layoutInflater) { block(this) }
