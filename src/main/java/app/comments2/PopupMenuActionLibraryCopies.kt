package app.comments2

import android.widget.PopupWindow
import databinding.ItemReaderCommentsSortBinding
import java.io.File
import kotlin.jvm.internal.Ref
import app.auth2.AppPreferences as FlowPreferences
import app.lifecycle.collect.BindingViewHolder as ReaderViewHolder
import readercomments.ReaderCommentsController
import readeritems.ChapterCommentsItem
import app.content.adapter.CommentSortType
import app.pages.ui.ItemListView as PopupMenuBuilder

/**
 * The PopupMenuAction kinds that nothing in the build constructs, moved here verbatim (one function per kind, and
 * kind 1's constructor); left out of the build. Kinds 0 and 1 open folders in a directory-picker screen
 * (DirectoryPickerFragment) that the tree doesn't hold and nothing opens. Kinds 4 and 5 are the reader comments'
 * sort menu, built only by DelegateClickListener kind 16, itself built only by the app.ui.click.DelegateLambda
 * branch in DelegateLambdaLibraryCopies.kt; they use a reader comment controller and sort header that the tree
 * doesn't hold.
 */
abstract class PopupMenuActionLibraryCopies(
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

    fun popupMenuAction0(obj: Any?) {
        when (this.kind) {
            0 -> {
                val popupWindow = obj as PopupWindow
                val builder = this.binding as PopupMenuBuilder
                val currentDir = this.state as Ref.IntRef
                val fragment = this.owner as DirectoryPickerFragment
                // Passes the shown popup on so the item handler can dismiss it.
                builder.onItemClick = PopupMenuAction(currentDir, popupWindow, fragment, this.extra as File)
            }
        }
    }

    fun popupMenuAction1(obj: Any?) {
        when (this.kind) {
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
        }
    }

    fun popupMenuAction4(obj: Any?) {
        when (this.kind) {
            4 -> {
                val popupWindow4 = obj as PopupWindow
                val builder = this.binding as PopupMenuBuilder
                val holder = this.state as ReaderViewHolder
                val flowPreferences = this.owner as FlowPreferences
                // Builds kind 5 with the holder, preferences, controller and popup.
                builder.onItemClick = PopupMenuAction(holder, flowPreferences, this.extra as ReaderCommentsController, popupWindow4, 5)
            }
        }
    }

    fun popupMenuActionElse(obj: Any?) {
        when (this.kind) {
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
