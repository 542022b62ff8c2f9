package base

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * A list adapter built from adapter delegates that its subclasses register in delegatesManager;
 * new lists are diffed with [diffCallback] off the main thread. The shared diff callbacks compare
 * any rows, so one written for Any serves every row type.
 */
@Suppress("UNCHECKED_CAST")
abstract class DelegateListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<in T>) :
    AsyncListDifferDelegationAdapter<T>(diffCallback as DiffUtil.ItemCallback<T>)
