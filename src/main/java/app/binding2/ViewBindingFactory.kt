/*
 * Maps a kind number to the view binding class inflated for a list row, and each invoke inflates a
 * new binding against parent. Several kinds share a layout: 0, 6 and 16 give TextViewBinding, 9
 * and 27 ItemActionBinding, and 18 and 19 CardBinding. Kind 2 has no branch and so falls to the
 * progress row.
 */
package app.binding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActionRowBinding
import app.ui.binding.CardBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.ChipGroupBinding
import app.ui.binding.DoubleRowBinding
import app.ui.binding.FilterBinding
import app.ui.binding.FrameButtonBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.ItemCardLinksBinding
import app.ui.binding.ItemGridBinding
import app.ui.binding.ItemCardImageBinding
import app.ui.binding.ItemImageCardBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.TextViewBinding

/**
 * Item binding factory of the title details, notification, bookmark and search lists; kind selects
 * the row layout. Kinds 7, 12, 24 and any other kind give the progress row.
 * Kinds 0 to 3 are the team page rows: label, member card, loading row (progress), title with its chapter.
 */
class ViewBindingFactory(val kind: Int) : Function2<LayoutInflater, ViewGroup, ViewBinding> {
    /**
     * Branch order has no effect because every label is a distinct constant, which is why kind 16
     * can sit before kind 6.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return when (kind) {
            0 -> TextViewBinding.inflate(layoutInflater, parent)
            // Kinds 1, 8, 10, 13 and 21 pass attachToParent as false, which leaves the row for the
            // RecyclerView to add.
            1 -> ItemCardImageBinding.inflate(layoutInflater, parent, false)
            3 -> ListItemBinding.inflate(layoutInflater, parent)
            16 -> TextViewBinding.inflate(layoutInflater, parent)
            6 -> TextViewBinding.inflate(layoutInflater, parent)
            8 -> ItemCardLinksBinding.inflate(layoutInflater, parent, false)
            9 -> ItemActionBinding.inflate(layoutInflater, parent)
            10 -> ItemGridBinding.inflate(layoutInflater, parent, false)
            11 -> ChipGroupBinding.inflate(layoutInflater, parent)
            13 -> FilterBinding.inflate(layoutInflater, parent, false)
            14 -> FrameButtonBinding.inflate(layoutInflater, parent)
            15 -> ListPanelBinding.inflate(layoutInflater, parent)
            17 -> ListScreenBinding.inflate(layoutInflater, parent)
            18 -> CardBinding.inflate(layoutInflater, parent)
            // Kinds 18 and 19 inflate the same CardBinding layout.
            19 -> CardBinding.inflate(layoutInflater, parent)
            20 -> ActionRowBinding.inflate(layoutInflater, parent)
            21 -> ItemImageCardBinding.inflate(layoutInflater, parent, false)
            22 -> DoubleRowBinding.inflate(layoutInflater, parent)
            23 -> CardItemBinding.inflate(layoutInflater, parent)
            // Kind 27 repeats kind 9's ItemActionBinding. Any kind not listed, such as 4, 5 or a
            // negative number, falls to the progress overlay.
            27 -> ItemActionBinding.inflate(layoutInflater, parent)
            else -> ProgressOverlayBinding.inflate(layoutInflater, parent)
        }
    }
}
