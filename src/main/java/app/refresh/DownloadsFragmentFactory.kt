package app.refresh

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.download4.LibrarySearchFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * Creates the fragment of a screen opened from the home feed; [kind] 28 is the downloads screen
 * (download queue and saved titles).
 */
class DownloadsFragmentFactory(private val kind: Int) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = when (kind) {
        else -> LibrarySearchFragment()
    }
}
