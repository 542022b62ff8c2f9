package app.bookmarks4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class ViewDestroyCallback(private val fragment: BookmarkFoldersFragment) : FragmentManager.FragmentLifecycleCallbacks() {

    // Once the settings fragment's view is gone, stop listening and drop the reference to it.
    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // Views of other fragments leave this callback registered, so it keeps waiting for the
        // settings fragment.
        if (f is FolderSettingsFragment) {
            fragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(this)
            fragment.deleteFolderDialog = null
        }
    }
}
