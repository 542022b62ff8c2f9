/*
 * Supplies the folder pager with one page per folder, using an AsyncListDiffer as the source for
 * count, ids and page contents. Pages are cached by folder id, so a folder requested again gets
 * the same fragment instance. Item ids are folder ids, and containsItem matches against them.
 */
package app.bookmarks3

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.catalog.fragment.CatalogFragment as BookmarksMediaFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.download.adapter.ItemDiffCallback
import ru.zenvavo.client.data.model.bookmark.Folder

class FolderPagerAdapter(fragment: BookmarkFoldersFragment) : FragmentStateAdapter(fragment) {

    /**
     * Keyed by folder id. The owning fragment clears it on reset and on view destruction.
     */
    val fragmentCache = hashMapOf<Int, Fragment>()
    /**
     * The diff is computed off the main thread and dispatched to this adapter, so the count
     * follows currentList only after each diff completes.
     */
    val differ = AsyncListDiffer<Folder>(this, ItemDiffCallback(12) as DiffUtil.ItemCallback<Folder>)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun createFragment(position: Int): Fragment {
        val folder = differ.currentList[position]
        val fragmentCache = fragmentCache
        val id = folder.id
        var fragment = fragmentCache[id]
        if (fragment == null) {
            val bundle = Bundle()
            bundle.putInt("folderId", id)
            fragment = BookmarksMediaFragment()
            fragment.arguments = bundle
            fragmentCache[id] = fragment
        }
        return fragment
    }

    override fun getItemId(index: Int): Long {
        return differ.currentList.get(index).id.toLong()
    }

    /**
     * A linear scan that compares against the same id form that getItemId returns; an empty list
     * contains nothing.
     */
    override fun containsItem(destinationStatus: Long): Boolean {
        val currentList = differ.currentList
        with(currentList) {
            if (isEmpty()) {
                return false
            }
            for (i in indices) {
                if (get(i).id.toLong() == destinationStatus) {
                    return true
                }
            }
            return false
        }
    }

}
