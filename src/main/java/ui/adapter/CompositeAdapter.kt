/*
 * Recycler adapter that shows a mixed list, where the delegates manager hands each item to a
 * delegate whose TypeMatcher accepts it. The main constructor registers spacer, divider and label
 * delegates before any delegates passed in. When a listener is given it also adds a BlockItem
 * delegate wired to that listener. The last constructor registers only the delegates it is given.
 */
package ui.adapter

import androidx.viewbinding.ViewBinding
import app.adapter.ViewBindingFactory
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import initializers.BlockInitializer
import listenerblocks.ListenerBlockInitializer
import widget.paging.ItemListener

open class CompositeAdapter : ListDelegationAdapter<List<Any>> {

    constructor(
        listener: ItemListener?,
        vararg delegates: AdapterDelegate<List<Any>>,
    ) : super(
        adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(8), TypeMatcher(3, 4), ViewInflater.FIFTH_INFLATER, BlockInitializer(25)),
        adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(5), TypeMatcher(3, 3), ViewInflater.FOURTH_INFLATER, BlockInitializer(24)),
        adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(9), TypeMatcher(3, 2), ViewInflater.THIRD_INFLATER, BlockInitializer(26)),
        *delegates,
    ) {
        // Block items are only shown when there is a listener to handle them
        if (listener != null) {
            delegatesManager.addDelegate(
                adapterDelegateViewBinding<Any, Any, ViewBinding>(ViewBindingFactory(7), TypeMatcher(3, 0), ViewInflater.FIRST_INFLATER, ListenerBlockInitializer(listener, 3))
            )
        }
    }

    /**
     * Passes a null listener, so only the three default delegates and the given ones are
     * registered.
     */
    constructor(vararg delegates: AdapterDelegate<List<Any>>) : this(null, *delegates)

    // Uses only the given delegates, without the default ones
    constructor(delegates: Array<AdapterDelegate<List<Any>>>, flags: Int) : super(*delegates)
}
