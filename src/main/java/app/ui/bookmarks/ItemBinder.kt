/*
 * One-time setup for each created grid or list bookmark holder. It colors the read button,
 * attaches this package's click and long-click listeners, and registers an onBind block that fills
 * the row on every bind. The listeners read holder.item when clicked, so attaching them once stays
 * valid across rebinds.
 */
package app.ui.bookmarks

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.animation.ViewAnimations
import app.binding2.BindingLambda
import bookmarklist.BookmarkCallback
import app.ui.binding.CoverDetailBinding
import app.ui.binding.ExtendedItemBinding
import app.ui.click.DelegateLambda
import app.review.BackgroundTaskRunnable
import app.work.data.ThemeAttrs

class GridMediaItemBinder(private val canSelect: Boolean, private val callback: BookmarkCallback) : Function1<AdapterDelegateViewBindingViewHolder<*, *>,Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val binding = holder.binding as CoverDetailBinding
        // Grid cells get a press-scale animation that list rows do not.
        ViewAnimations.scaleOnPress(binding.root, 0.98f, 0f, 6)
        // The read button's text colors come from a theme attribute and from textColorPrimary,
        // both resolved against the holder's context.
        ViewAnimations.setTextColors(binding.readButton, ThemeAttrs.resolveColor(holder.context,
            2130969986), ThemeAttrs.resolveColor(holder.context,
            android.R.attr.textColorPrimary))
        binding.previewButton.setOnClickListener(ClickListener2(holder, canSelect, callback))
        // A whole-cell tap opens the reader or the preview depending on totalNumber, while
        // previewButton always opens the preview.
        binding.root.setOnClickListener(ClickListener3(holder, canSelect, callback))
        // A long press opens the folder sheet only when canSelect is true.
        binding.root.setOnLongClickListener(LongClickListener(holder, canSelect, callback))
        binding.folderButton.setOnClickListener(ActionClickListener(holder, callback))
        binding.notesButton.setOnClickListener(ActionClickListener2(holder, callback))
        binding.readButton.setOnClickListener(ActionClickListener3(holder, callback))
        // GridBookmarkBinder runs on every bind, separately from this setup.
        holder.onBind(GridBookmarkBinder(holder, canSelect))
    }
}

class ListMediaItemBinder(private val canSelect: Boolean, private val callback: BookmarkCallback) : Function1<AdapterDelegateViewBindingViewHolder<*, *>,Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        // The row's notes badge, kept here across binds of this holder.
        val controller = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val binding = holder.binding as ExtendedItemBinding
        ViewAnimations.setTextColors(binding.readButton, ThemeAttrs.resolveColor(holder.context,
            2130969986), ThemeAttrs.resolveColor(holder.context,
            android.R.attr.textColorPrimary))
        // List rows have no preview button, and a root tap always opens the preview, unlike in
        // grid cells.
        binding.root.setOnClickListener(ClickListener4(holder, canSelect, callback))
        binding.root.setOnLongClickListener(LongClickListener2(holder, canSelect, callback))
        binding.notesButton.setOnClickListener(ActionClickListener5(holder, callback))
        binding.folderButton.setOnClickListener(ActionClickListener4(holder, callback))
        binding.readButton.setOnClickListener(ActionClickListener6(holder, callback))
        // ListBookmarkBinder gets the shared ref and the value 1; the grid binder receives
        // neither.
        holder.onBind(ListBookmarkBinder(holder, canSelect,
            controller, 1))
    }
}
