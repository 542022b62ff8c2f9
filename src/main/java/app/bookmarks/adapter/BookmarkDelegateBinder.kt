/*
 * Wires the views of one bookmark row holder. caseId picks which binding type the holder must
 * carry, which listener goes on its views, and which AdapterDelegateBinder variant the holder runs
 * on each bind. Each click listener is built from the callback, the holder and a per-case number,
 * so one listener type serves every row kind.
 */
package app.bookmarks.adapter

import app.errors.AdapterViewHolder as AdapterCallback
import app.bookmarks.adapter.ClickHandler as BookmarkClickListener
import app.ui.animation.ViewAnimations
import app.ui.binding.CoverCardBinding
import app.ui.binding.CoverDetailBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.ShapeCoverBinding
import app.ui.delegates2.AdapterDelegateBinder
import app.work.data.PageCache
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * If caseId does not match the holder's binding type, the cast throws ClassCastException, so
 * whoever passes a caseId must also inflate the matching binding.
 */
class BookmarkDelegateBinder(private val callback: AdapterCallback, private val caseId: Int) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val binding = holder.binding
        when (this.caseId) {
            0 -> {
                (binding as CoverCardBinding).root.setOnClickListener(BookmarkClickListener(callback, holder, 2))
                // Listeners are set once per invoke, while the block given to bind runs every time
                // the holder is bound to a new item.
                holder.bind(AdapterDelegateBinder(holder, 26))
            }
            1 -> {
                val detailBinding = binding as CoverDetailBinding
                ViewAnimations.applyPressScale(detailBinding.root, 0.98f, 0.0f, 6)
                detailBinding.root.setOnClickListener(BookmarkClickListener(callback, holder, 0))
                holder.bind(AdapterDelegateBinder(holder, 22))
            }
            2 -> {
                (binding as ShapeCoverBinding).root.setOnClickListener(BookmarkClickListener(callback, holder, 5))
                holder.bind(AdapterDelegateBinder(holder, 28))
            }
            3 -> {
                val coverBinding = binding as ShapeCoverBinding
                coverBinding.root.setOnClickListener(BookmarkClickListener(callback, holder, 1))
                // Visibility 8 is View.GONE, so unlike case 2 on the same binding type, this row
                // lays out without the detail view.
                coverBinding.detail.setVisibility(8)
                holder.bind(AdapterDelegateBinder(holder, 25))
            }
            4 -> {
                (binding as ProgressCardBinding).root.setOnClickListener(BookmarkClickListener(callback, holder, 4))
                holder.bind(AdapterDelegateBinder(holder, 27))
            }
            else -> {
                (binding as SearchCardBinding).searchView.setOnQueryTextListener(PageCache(callback, 6, holder))
                holder.bind(AdapterDelegateBinder(holder, 24))
            }
        }
    }
}
