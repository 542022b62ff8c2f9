/*
 * Handles click kinds on a list row's bound `binding` and its item, with one function per kind.
 * Each function acts only when the shared `kind` equals its number, and every path returns null.
 * Kind 2 toggles a filter group's selected items between none and the full set of values. Kinds 3
 * and 4 flip the details panel's visibility. Kinds 8 and 9 flip a filter group's selected flag and
 * pass the new value on to `d_2.d`.
 */
package app.ui.delegates2

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.RangeItem
import model.FilterType
import app.filters.FilterGroupState
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import databinding.DetailsLayoutBinding
import app.ui.filters.notifyFilterChanged
import app.ui.picker.YearPickedListener
import app.util2.AppUtils
import app.util3.DivHelpers
import com.bumptech.glide.d_2
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import ui.adapter.items.UserCommentItem
import ui.comments.CommentEntry
import ui.home.list.FilterGroup

/**
 * Kind-switch branches that R8 had merged into ClickDelegate and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object ClickDelegateLibraryCopies {
    fun clickDelegate2(p1: Any?): Any? {
        when (kind) {
            2 -> {
                // The group counts as having a selection only when its items list is non-null and
                // holds at least one entry, so the `!!` below can't fail.
                val isAll = !(binding.item as FilterGroup).items.isNullOrEmpty()
                val indices = (binding.item as FilterGroup).filter.values?.toMutableList()

                // When no filter values are given, every SourceType counts. If the selection
                // already covers them all, it is cleared. For example, values [1, 3] with items
                // [1, 3] gives 2 >= 2, so the items become null. With items empty or null, the
                // items become [1, 3].
                if (isAll && (binding.item as FilterGroup).items!!.size >= (indices?.size
                        ?: SourceType.values().size)) {
                    (binding.item as FilterGroup).items = null
                    // Listeners are notified after both the clearing and the filling, each time
                    // with false.
                    binding.notifyFilterChanged(false)
                    return null
                }
                (binding.item as FilterGroup).items =
                    ArrayList(indices ?: SourceType.values().map {
                        // Each SourceType id is turned into an Int, so the fallback selection
                        // holds every type in declaration order.
                        val integer = it.id.toInt()
                        integer
                    })
                binding.notifyFilterChanged(false)
            }
        }
        return null
    }

    fun clickDelegate3(p1: Any?): Any? {
        when (kind) {
            3 -> {
                // The details panel toggles: true is passed while the details container isn't
                // VISIBLE, so INVISIBLE and GONE both open it.
                val sessionBinding = binding.binding as DetailsLayoutBinding
                DivHelpers.setDetailsVisible(
                    binding,
                    sessionBinding.linearLayoutDetails.visibility != View.VISIBLE
                )
            }
        }
        return null
    }

    fun clickDelegate4(p1: Any?): Any? {
        when (kind) {
            4 -> {
                val sessionBinding = binding.binding as DetailsLayoutBinding
                // Same toggle as kind 3, but it does nothing while the details button itself is
                // hidden.
                if (sessionBinding.buttonDetails.visibility == View.VISIBLE) {
                    DivHelpers.setDetailsVisible(
                        binding,
                        sessionBinding.linearLayoutDetails.visibility != View.VISIBLE
                    )
                }
            }
        }
        return null
    }

    fun clickDelegate8(p1: Any?): Any? {
        when (kind) {
            8 -> {
                val group = binding.item as FilterGroupState
                // The flag is flipped before `d_2.d` reads it, so the helper gets the new state;
                // kind 9 does the same.
                group.selected = !group.selected
                d_2.d(binding, group.selected)
            }
        }
        return null
    }

    fun clickDelegate9(p1: Any?): Any? {
        when (kind) {
            9 -> {
                val group = binding.item as FilterGroupState
                group.selected = !group.selected
                d_2.d(binding, group.selected)
            }
        }
        return null
    }

}
