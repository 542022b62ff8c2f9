package app.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemBinding
import delegates.AdapterDelegate

/**
 * Library copy that R8 had left in the app: adapterdelegates4's DslViewBindingListAdapterDelegate
 * over its holder's internal item / bind / recycle hooks, which the public library API does not
 * expose. ViewHolderDelegate is now a typealias of the library class; this copy can't compile
 * against the library and is left out of the build. Moved here verbatim.
 */
object ViewHolderDelegateLibraryCopies {
    class ViewHolderDelegate<T : Any>(
        val factory: (T, ViewGroup) -> ItemBinding,
        val isForViewType: (T, List<T>, Int) -> Boolean,
        val holderInit: (AdapterViewHolder) -> Unit,
        val layoutInflater: (ViewGroup) -> T
    ) : AdapterDelegate(0) {

        /**
         * holderInit runs before any bind, so the onBind and onRecycled callbacks are in place for the
         * first bind.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val container = layoutInflater(parent)

            val binding = factory(container, parent)

            val holder = AdapterViewHolder(binding)
            holderInit(holder)
            return holder
        }

        /**
         * Returning false lets RecyclerView drop a holder stuck with transient state instead of
         * reusing it.
         */
        override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = false

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            val h = holder as AdapterViewHolder
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            val h = holder as AdapterViewHolder
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val h = holder as AdapterViewHolder
            h.onRecycled?.invoke()
        }

        // Invokes the isForViewType property, not this method.
        override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean =
            isForViewType.invoke(item as T, items as List<T>, position)

        override fun bindViewHolder(model: Any?, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
            val h = holder as AdapterViewHolder
            // The item is set before onBind so the callback sees the new model; a null model makes
            // this cast throw.
            h.item = model as Any
            h.onBind?.invoke(payloads)
        }
    }
}
