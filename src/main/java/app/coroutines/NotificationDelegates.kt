package app.coroutines

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * One row type of a notifications page, in the argument order the page's adapter builder uses:
 * the binding factory, the item test, the holder set-up, then the layout inflater.
 */
@Suppress("UNCHECKED_CAST")
internal fun ViewHolderDelegate(
    binding: (LayoutInflater, ViewGroup) -> Any,
    on: (Any?, List<Any>, Int) -> Boolean,
    block: Function1<*, Any?>,
    inflater: (ViewGroup) -> LayoutInflater,
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<Any, Any, ViewBinding>(
    binding as (LayoutInflater, ViewGroup) -> ViewBinding,
    on,
    inflater,
    block as AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit,
)
