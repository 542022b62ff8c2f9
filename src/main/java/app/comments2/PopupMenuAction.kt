package app.comments2

import android.widget.PopupWindow
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.debounce.CommentsViewModel
import databinding.ItemCommentsSortBinding
import databinding.ItemReaderCommentsSortBinding
import java.io.File
import kotlin.jvm.internal.Ref
import preference.Preference
import app.auth2.AppPreferences as FlowPreferences
import app.lifecycle.collect.BindingViewHolder as ReaderViewHolder
import readercomments.ReaderCommentsController
import readeritems.ChapterCommentsItem
import app.content.adapter.CommentSortType
import app.pages.ui.ItemListView as PopupMenuBuilder

/**
 * The four fields are reinterpreted per kind. Even kinds receive the shown popup and install the
 * following odd kind as its item-click handler.
 */
class PopupMenuAction(
    val binding: Any?,
    val state: Any?,
    val owner: Any?,
    val extra: Any?,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Builds kind 1, storing the popup in binding and the directory file in extra.
     */
    constructor(
        state: Ref.IntRef,
        popupWindow: PopupWindow,
        fragment: DirectoryPickerFragment,
        file: File
    ) : this(popupWindow, state, fragment, file, 1)

    override fun invoke(obj: Any?) {
        when (this.kind) {
            0 -> {
                val popupWindow = obj as PopupWindow
                val builder = this.binding as PopupMenuBuilder
                val currentDir = this.state as Ref.IntRef
                val fragment = this.owner as DirectoryPickerFragment
                // Passes the shown popup on so the item handler can dismiss it.
                builder.onItemClick = PopupMenuAction(currentDir, popupWindow, fragment, this.extra as File)
            }

            1 -> {
                val index = obj as Int
                val currentDir = this.state as Ref.IntRef
                // The index is stored before openDirectory, which reads it from the same
                // reference.
                currentDir.element = index
                val popupWindow2 = this.binding as PopupWindow
                DirectoryPickerFragment.openDirectory(this.owner as DirectoryPickerFragment, currentDir, this.extra as File)
                popupWindow2.dismiss()
            }

            2 -> {
                val popupWindow3 = obj as PopupWindow
                val builder = this.binding as PopupMenuBuilder
                builder.onItemClick = PopupMenuAction(this.state, this.owner, this.extra as CommentsViewModel, popupWindow3, 3)
            }

            3 -> {
                val index = obj as Int
                val holder = this.binding as AdapterDelegateViewBindingViewHolder<*, *>
                // The index must be a valid position in CommentSortType, or this throws.
                val entry = CommentSortType.values()[index]
                val b = (holder.binding as ItemCommentsSortBinding).textSort
                b.setText(holder.getString(entry.titleRes))
                (this.state as Preference).set(entry)
                (this.owner as CommentsViewModel).reload(false)
                (this.extra as PopupWindow).dismiss()
            }

            4 -> {
                val popupWindow4 = obj as PopupWindow
                val builder = this.binding as PopupMenuBuilder
                val holder = this.state as ReaderViewHolder
                val flowPreferences = this.owner as FlowPreferences
                // Builds kind 5 with the holder, preferences, controller and popup.
                builder.onItemClick = PopupMenuAction(holder, flowPreferences, this.extra as ReaderCommentsController, popupWindow4, 5)
            }

            else -> {
                val index = obj as Int
                val holder = this.binding as ReaderViewHolder
                val sortType = CommentSortType.entries.get(index)
                val sortBinding = holder.binding as ItemReaderCommentsSortBinding
                (sortBinding.textSort).setText(holder.getString(sortType.titleRes))
                (this.state as FlowPreferences).readerCommentsSortType().set(sortType)
                val chapterId = (holder.item as ChapterCommentsItem).chapterId
                (this.owner as ReaderCommentsController).loadComments(holder.getAbsoluteAdapterPosition(), chapterId, false)
                (this.extra as PopupWindow).dismiss()
            }
        }
    }
}
