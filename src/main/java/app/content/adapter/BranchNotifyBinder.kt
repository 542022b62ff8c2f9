package app.content.adapter

import app.reader.chapters.BranchState
import app.ui.binding.BookmarkCardBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Shows on a branch row ([BookmarkCardBinding] holding a [BranchState]) whether new chapters of its
 * branch are notified: the bell icon follows the branch's notify flag (off for a row without a branch).
 */
fun AdapterDelegateViewBindingViewHolder<*, *>.bindBranchNotify() {
    val binding = binding as BookmarkCardBinding
    binding.imageViewNotify.setNotify((item as BranchState).branch?.notify == true)
}
