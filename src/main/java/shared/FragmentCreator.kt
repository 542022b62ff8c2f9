package shared

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.download4.LibrarySearchFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * Fragment creator of a navigation screen, chosen by kind: 28 is the downloads screen.
 */
class FragmentCreator(private val kind: Int) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = when (kind) {
        28 -> LibrarySearchFragment()
        else -> LibrarySearchFragment()
    }
}
