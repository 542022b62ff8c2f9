/*
 * Configures view holders and nested lists on a details screen; an integer kind chosen at
 * construction selects the branch that casts the binding and attaches listeners and binders. Kind
 * 3 builds a horizontal nested list whose four child delegates are themselves DetailsBinder
 * instances of kinds 6 to 9, so an outer binder creates inner ones. Every branch passes the shared
 * ChipSelectionListener to the listeners or binders it creates; kinds 4 and 5 call it directly.
 */
package app.filters

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.adapter2.ViewHolderDelegate
import app.download.adapter.ItemDiffCallback
import app.media.detail.ChipSelectionListener
import app.binding2.ViewBindingFactory
import app.ui.binding.ActionRowBinding
import app.ui.binding.CardBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.ChipGroupBinding
import app.ui.binding.FrameButtonBinding
import app.ui.binding.ItemGridBinding
import app.ui.binding.ItemImageCardBinding
import app.ui.binding.ListPanelBinding
import app.ui.click.RecyclerScrollListener
import app.ui.delegates2.AdapterDelegateBinder
import app.filters.PersonChipBinder as DetailsBindCallback
import app.ui.delegates2.ClickDelegate
import app.ui.delegates2.DelegateBinder2
import ru.zenvavo.R
import ru.zenvavo.ui.preview.details.adapter.MediaSectionLayoutManager
import android.content.res.ColorStateList
import android.view.View
import app.ui.animation.ViewAnimations
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils

/**
 * Implements Function1<Any?, Unit> so an instance can stand in for a lambda. Because Function1 is
 * contravariant in its parameter, kinds 4 and 5 fit a (RecyclerView) -> Unit slot such as
 * onReleaseCallback.
 */
class DetailsBinder(
    private val callbacks: ChipSelectionListener,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Each kind wires a different binding. Kinds 4 and 5 expect a RecyclerView, and every other
     * kind expects an AdapterDelegateViewBindingViewHolder<*, *>. Any other object throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                (holder.binding as ItemGridBinding).root.setOnClickListener(
                    CallbackClickListener(callbacks, 1)
                )
                holder.addBinder(
                    AdapterDelegateBinder(holder, 17)
                )
            }
            1 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as ChipGroupBinding
                binding.text.text = holder.string(2131952027)
                // Sets maxRow to the largest Int, so no realistic chip count reaches the limit.
                binding.chipGroup.maxRow = Int.MAX_VALUE
                holder.addBinder(DetailsBindCallback(holder, callbacks, 0))
            }
            2 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                (holder.binding as FrameButtonBinding).button.setOnClickListener(
                    CallbackClickListener(callbacks, 0)
                )
            }
            3 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>

                val diff = ItemDiffCallback(11)

                // Each child delegate is wired by a new DetailsBinder with the same callbacks:
                // kinds 8, 6, 9 and 7 here. Kind 9 has no branch of its own and falls through to
                // the else branch.
                val vh10 = ViewHolderDelegate(
                    ViewBindingFactory(21),
                    ItemTypeMatcher(3, 10),
                    DetailsBinder(callbacks, 8),
                    ViewBindingInflater.FACTORY_10
                )

                val vh7 = ViewHolderDelegate(
                    ViewBindingFactory(18),
                    ItemTypeMatcher(3, 7),
                    DetailsBinder(callbacks, 6),
                    ViewBindingInflater.FACTORY_7
                )

                val vh14 = ViewHolderDelegate(
                    ViewBindingFactory(23),
                    ItemTypeMatcher(3, 14),
                    DetailsBinder(callbacks, 9),
                    ViewBindingInflater.FACTORY_14
                )

                val vh12 = ViewHolderDelegate(
                    ViewBindingFactory(20),
                    ItemTypeMatcher(3, 12),
                    DetailsBinder(callbacks, 7),
                    ViewBindingInflater.FACTORY_12
                )

                // The adapter gets the diff callback and the four delegates together; this branch
                // submits no list to it.
                val adapter = AsyncListDifferDelegationAdapter(diff, vh10, vh7, vh14, vh12)

                val sectionBinding = holder.binding as ListPanelBinding

                sectionBinding.recyclerView.layoutManager = MediaSectionLayoutManager(holder)
                val rv = sectionBinding.recyclerView
                // setHasFixedSize(true) lets RecyclerView skip re-measuring itself when only the
                // adapter's contents change.
                rv.setHasFixedSize(true)
                // With allowReverseScroll false, a rightward drag always stops the parent from
                // intercepting, while a leftward drag does so only while canScrollHorizontally(1)
                // holds. On each release, kind 4 passes the list to callbacks.onRecyclerReady.
                rv.addOnItemTouchListener(
                    HorizontalSwipeInterceptor(false).apply {
                        onReleaseCallback = DetailsBinder(callbacks, 4)
                    }
                )
                rv.adapter = adapter

                rv.addOnScrollListener(RecyclerScrollListener(1, holder))

                sectionBinding.buttonFirst.setOnClickListener(CommentResult(holder, callbacks, 0))
                // It picks a title to add to the section (the similar titles' proposal)
                sectionBinding.buttonFirst.text = holder.string(R.string.btn_add)
                // The tint is the resolved theme color at alpha 20 of 255, about 8% opaque, so
                // only a faint wash shows behind the button.
                sectionBinding.buttonFirst.backgroundTintList =
                    ColorStateList.valueOf(
                        ThemeAttrs.resolveColor(holder.context, 2130969983)
                    ).withAlpha(20)
                ViewAnimations.animatePress(sectionBinding.buttonFirst, 0.97f, 0.98f, 4)

                // These two buttons report to a ClickDelegate built from the holder, not to
                // callbacks.
                sectionBinding.buttonThird.setOnClickListener(ClickDelegate(holder, 6))
                sectionBinding.buttonSecond.setOnClickListener(ClickDelegate(holder, 7))

                // Left padding becomes 16dp, top is kept, right drops to 0 and bottom becomes
                // 10dp.
                sectionBinding.contentRow.setPadding(
                    DimensionUtils.dp(16),
                    sectionBinding.contentRow.paddingTop,
                    0,
                    DimensionUtils.dp(10)
                )
                sectionBinding.iconImage.visibility = View.GONE

                sectionBinding.titleText.textSize = 16f

                holder.addBinder(DelegateBinder2(holder, adapter, 1))
            }
            // Kinds 4 and 5 behave the same. Kind 3 above installs kind 4 as a release callback,
            // and InfoBlockBinder installs kind 5.
            4 -> {
                val recyclerView = p1 as RecyclerView
                callbacks.onRecyclerReady(recyclerView)
            }
            5 -> {
                val recyclerView = p1 as RecyclerView
                callbacks.onRecyclerReady(recyclerView)
            }
            // The root and both buttons each get a CommentResult with its own code (2, 3, 4). The
            // root's call passes callbacks before holder, while the buttons pass holder first.
            6 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as CardBinding

                binding.root.setOnClickListener(CommentResult(callbacks, holder, 2))
                binding.secondaryButton.setOnClickListener(CommentResult(holder, callbacks, 3))
                binding.primaryButton.setOnClickListener(CommentResult(holder, callbacks, 4))

                ViewAnimations.animatePress(binding.secondaryButton, 0.95f, 0f, 6)
                ViewAnimations.animatePress(binding.primaryButton, 0.95f, 0f, 6)

                holder.addBinder(
                    AdapterDelegateBinder(holder, 19)
                )
            }
            7 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                // The row after the similar cards opens all of them: its title says so; the layout's button
                // (the search history's clear) has no role here
                (holder.binding as ActionRowBinding).titleText.text = holder.string(R.string.similar_all)
                (holder.binding as ActionRowBinding).actionButton.visibility = View.GONE
                (holder.binding as ActionRowBinding).root.setOnClickListener(
                    CallbackClickListener(callbacks, 2)
                )
            }
            // Clicks use CommentResult code 1. The added binder is the same DetailsBindCallback
            // class as in kind 1, with mode 1 instead of 0.
            8 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                (holder.binding as ItemImageCardBinding).root.setOnClickListener(
                    CommentResult(holder, callbacks, 1)
                )
                holder.addBinder(DetailsBindCallback(holder, callbacks, 1))
            }
            else -> {
                // Kind 9 and every unlisted kind bind a CardItemBinding; a binding of another type
                // throws ClassCastException.
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                (holder.binding as CardItemBinding).root.setOnClickListener(
                    CommentResult(callbacks, holder, 5)
                )
                holder.addBinder(AdapterDelegateBinder(holder, 20))
            }
        }
    }
}
