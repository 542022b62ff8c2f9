package app.bookmarks4

import android.os.Bundle
import android.view.View
import ru.zenvavo.client.data.model.bookmark.Folder

/**
 * Actions 0 to 2 all call C1(false, false). Any other action opens FolderSelectSheet, passing the
 * folder's id as "status".
 */
class FolderClickListener(
    private val owner: FolderSettingsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> owner.C1(false, false)
            1 -> owner.C1(false, false)
            2 -> owner.C1(false, false)
            else -> {
                // folderArg must hold a Folder here; otherwise the cast throws.
                val status = (owner.folderArg.value as Folder).id
                val args = Bundle()
                args.putInt("status", status)
                val fragment = FolderSelectSheet()
                fragment.A1(args)
                fragment.H1(owner.P0(), "MediaFolderSheet")
            }
        }
    }
}
