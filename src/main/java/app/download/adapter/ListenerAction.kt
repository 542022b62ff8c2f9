/*
 * Holds the view-holder setup and callback logic for a LibrarySearchFragment's list, and each
 * instance runs the one branch chosen by its kind. Kinds 0 and 1 configure a newly created search
 * card or chapter card, wire its listeners back to the fragment, and register a DelegateBinder.
 * Kinds 2 and 3 clear the adapter when it shows more than one item, then submit a
 * DownloadsActionFunction to the fragment's view model. Any higher kind treats its argument as a
 * Boolean and clears binding.queueSwipeRefresh's isRefreshing flag only when that Boolean is
 * false.
 */
package app.download.adapter

import app.download.adapter.DelegateClickListener as FetchByCategoryContinuation
import android.content.res.ColorStateList
import android.widget.ImageView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.download4.DownloadsActionFunction
import app.download4.LibrarySearchFragment
import app.search.AdapterDeleted
import app.ui.binding.ChapterBinding as DownloadsCardItemLayoutBinding
import app.ui.binding.SearchCardBinding
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import util.thread.DimensionUtils

/**
 * The fragment is read by every branch: its adapter and viewModel in kinds 2 and 3, and its
 * binding in the else branch.
 */
internal class ListenerAction(
    private val presenter: LibrarySearchFragment,

    private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, SearchCardBinding>
                // Query text events go to an AdapterDeleted built with kind 1, the holder and the
                // fragment.
                adapterViewHolder.binding.searchView.apply {
                    setOnQueryTextListener(
                        AdapterDeleted(
                            adapterViewHolder, 1,
                            presenter
                        )
                    )
                }
                val holderContext = adapterViewHolder.context
                adapterViewHolder.binding.root.setBackgroundColor(
                    ThemeAttrs.color(
                        holderContext,
                        2130968876
                    )
                )
                // 14dp of padding on the left, top and right, and 10dp at the bottom.
                adapterViewHolder.binding.root.setPadding(
                    DimensionUtils.dp(14),
                    DimensionUtils.dp(14),
                    DimensionUtils.dp(14),
                    DimensionUtils.dp(10)
                )
                adapterViewHolder.binding.blurView.layoutParams =
                    adapterViewHolder.binding.blurView.layoutParams.apply {
                        height = DimensionUtils.dp(40)
                    }
                adapterViewHolder.binding.searchView.apply {
                    // The `!!` throws NullPointerException if the search view has no child with
                    // this id. The icon is resized to 26dp square and tinted from the theme.
                    findViewById<ImageView>(R.id.search_mag_icon)!!.apply {
                        layoutParams = layoutParams.apply {
                            width = DimensionUtils.dp(26)
                            height = DimensionUtils.dp(26)
                        }
                        imageTintList = ColorStateList.valueOf(
                            ThemeAttrs.color(
                                holderContext,
                                2130969983
                            )
                        )
                    }
                }
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 1))
            }

            1 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, DownloadsCardItemLayoutBinding>
                // The root and the button get listeners of the same class, told apart only by kind
                // 0 (root) and 1 (button).
                adapterViewHolder.binding.root.setOnClickListener(
                    FetchByCategoryContinuation(
                        presenter,
                        adapterViewHolder,
                        0
                    )
                )
                adapterViewHolder.binding.button.setOnClickListener(
                    FetchByCategoryContinuation(
                        presenter,
                        adapterViewHolder,
                        1
                    )
                )
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 2))
            }

            2 -> {
                val items = presenter.adapter.state.items
                // A null item list counts as size 0. An empty list or a single item is left in
                // place, while two or more items are cleared before the submit.
                if ((items?.size ?: 0) > 1) {
                    presenter.adapter.setItems(null)
                }
                // Kinds 2 and 3 differ only in the kind they hand to DownloadsActionFunction: 1
                // and 2.
                presenter.viewModel.submit(
                    DownloadsActionFunction(
                        presenter, 1
                    )
                )
            }

            3 -> {
                val items = presenter.adapter.state.items
                if ((items?.size ?: 0) > 1) {
                    presenter.adapter.setItems(null)
                }
                presenter.viewModel.submit(
                    DownloadsActionFunction(
                        presenter, 2
                    )
                )
            }

            else -> {
                // true does nothing. binding!! throws if the fragment's binding is already null
                // when false arrives.
                if (!(p1 as Boolean)) {
                    presenter.binding!!.queueSwipeRefresh.isRefreshing = false
                }
            }
        }
    }
}
