package app.comments2

import android.os.Bundle
import android.view.View
import app.bookmarks4.FolderSelectSheet
import app.storage.ui.StorageSheetFragment

/**
 * The title page's bookmark button, as the first commit's ReaderMenuClickListener kind 2 (built for
 * another header binding) on the page's own names: a downloaded title opens its storage sheet; any
 * other opens the folder sheet with the title and its bookmark's folder (-1 without a bookmark),
 * whose pick comes back to the page as "folders_select_key".
 */
class BookmarkButtonListener(private val fragment: BookmarkFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!fragment.isAdded) return
        val viewModel = fragment.viewModel
        if (viewModel.isLocal()) {
            val args = Bundle()
            args.putString("slug", viewModel.media.slugUrl)
            args.putString("source", viewModel.media.sourceId)
            val sheet = StorageSheetFragment()
            sheet.arguments = args
            sheet.show(fragment.childFragmentManager, "LocalMediaSheet")
        } else {
            // Status -1 is passed when the title or its bookmark is not loaded.
            val status = viewModel.currentItem.value?.bookmark?.status ?: -1
            val args = Bundle()
            args.putParcelable("media", viewModel.media)
            args.putInt("status", status)
            val sheet = FolderSelectSheet()
            sheet.arguments = args
            sheet.show(fragment.childFragmentManager, "MediaFolderSheet")
        }
    }
}
