package listeners

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.bookmarks3.BookmarkFoldersFragment
import com.github.terrakok.cicerone.androidx.Creator
import ru.zenvavo.client.model.user.LibUser

/**
 * Creates a screen for a navigation request; [kind] picks the screen, [argument] is its input.
 * Kind 19: the bookmarks of the user [argument] (the bookmarks screen reads it as "user").
 */
class RefreshListener(private val kind: Int, private val argument: Any?) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = when (kind) {
        19 -> {
            val bundle = Bundle()
            bundle.putParcelable("user", this.argument as LibUser)
            val fragment: Fragment = BookmarkFoldersFragment()
            fragment.arguments = bundle
            fragment
        }
        else -> throw IllegalArgumentException("Unknown screen kind $kind")
    }
}
