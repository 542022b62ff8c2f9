package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The list delegate of view-binding rows (binding factory, type check, holder initializer,
 * inflater): adapterdelegates4's adapterDelegateViewBinding, whose delegate class the in-tree copy
 * (ViewHolderDelegateLibraryCopies) reimplemented. Kept under the name the adapters call.
 */
@Suppress("FunctionName")
fun ViewHolderDelegate(
    factory: (LayoutInflater, ViewGroup) -> ViewBinding,
    isForViewType: (Any, List<Any>, Int) -> Boolean,
    holderInit: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit,
    layoutInflater: (ViewGroup) -> LayoutInflater,
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding(factory, isForViewType, layoutInflater, holderInit)
