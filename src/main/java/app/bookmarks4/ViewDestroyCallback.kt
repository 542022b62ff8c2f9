package app.bookmarks4

import androidx.fragment.app.B_2
import androidx.fragment.app.Y_2
import app.callbacks.ViewFinder

class ViewDestroyCallback(private val fragment: BookmarkFoldersFragment) : ViewFinder() {

    // Once the settings fragment's view is gone, stop listening and drop the reference to it.
    override fun onFragmentViewDestroyed(fm: Y_2, f: B_2) {
        // Views of other fragments leave this callback registered, so it keeps waiting for the
        // settings fragment.
        if (f is FolderSettingsFragment) {
            fragment.L0().l0(this)
            fragment.deleteFolderDialog = null
        }
    }
}
