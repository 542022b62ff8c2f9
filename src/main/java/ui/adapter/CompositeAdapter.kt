package ui.adapter

import bindingdelegates.ViewBindingItemDelegate
import bindings.BlockBindingFactory
import delegates.ItemDelegate
import initializers.BlockInitializer
import listenerblocks.ListenerBlockInitializer
import listeners.BlockItemListener
import recycler.BaseDelegateAdapter

open class CompositeAdapter : BaseDelegateAdapter {

    /**
     * Registers delegates for spacer, divider and label items ahead of the caller's delegates; a
     * listener adds one more for any BlockItem.
     */
    constructor(
        listener: BlockItemListener?,
        vararg delegates: ItemDelegate,
    ) : super(
        ViewBindingItemDelegate(BlockBindingFactory(8), TypeMatcher(3, 4), BlockInitializer(25), ViewInflater.FIFTH_INFLATER),
        ViewBindingItemDelegate(BlockBindingFactory(5), TypeMatcher(3, 3), BlockInitializer(24), ViewInflater.FOURTH_INFLATER),
        ViewBindingItemDelegate(BlockBindingFactory(9), TypeMatcher(3, 2), BlockInitializer(26), ViewInflater.THIRD_INFLATER),
        *delegates,
    ) {
        // Block items are only shown when there is a listener to handle them
        if (listener != null) {
            // This matcher accepts every BlockItem, not one subtype, and is added after all other
            // delegates.
            delegatesManager.addDelegate(
                ViewBindingItemDelegate(BlockBindingFactory(7), TypeMatcher(3, 0), ListenerBlockInitializer(listener, 3), ViewInflater.FIRST_INFLATER)
            )
        }
    }

    /**
     * Without a listener the BlockItem delegate from the first constructor is left out.
     */
    constructor(vararg delegates: ItemDelegate) : this(null, *delegates)

    // Uses only the given delegates, without the default ones
    constructor(delegates: Array<ItemDelegate>, flags: Int) : super(*delegates)
}
