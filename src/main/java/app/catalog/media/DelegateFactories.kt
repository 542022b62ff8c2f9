package app.catalog.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.delegates4.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * A view-binding list delegate built from its binding, predicate, set-up block and inflater, in
 * that order; every item the predicate accepts is bound as the list's item type.
 */
@Suppress("FunctionName")
internal inline fun <reified T, V : ViewBinding> DslViewBindingListAdapterDelegate(
    noinline binding: (layoutInflater: LayoutInflater, parent: ViewGroup) -> V,
    noinline on: (item: T, items: List<T>, position: Int) -> Boolean,
    noinline initializerBlock: (AdapterDelegateViewBindingViewHolder<T, V>) -> Any?,
    noinline layoutInflater: (parent: ViewGroup) -> LayoutInflater,
): AdapterDelegate<List<T>> = adapterDelegateViewBinding<T, T, V>(binding, on, layoutInflater, initializerBlock)
