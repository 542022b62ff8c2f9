package app.bookmarks4

import android.os.Bundle
import android.view.View
import ru.zenvavo.client.data.model.bookmark.Folder

/**
 * Actions 0 to 2 all dismiss the dialog. Any other action opens FolderSelectSheet, passing the
 * folder's id as "status".
 */
class FolderClickListener(
    private val owner: FolderSettingsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> owner.dismiss()
            1 -> owner.dismiss()
            2 -> owner.dismiss()
            else -> {
                // folderArg must hold a Folder here; otherwise the cast throws.
                val status = (owner.folderArg.value as Folder).id
                val args = Bundle()
                args.putInt("status", status)
                val fragment = FolderSelectSheet()
                fragment.arguments = args
                fragment.show(owner.parentFragmentManager, "MediaFolderSheet")
            }
        }
    }
}
