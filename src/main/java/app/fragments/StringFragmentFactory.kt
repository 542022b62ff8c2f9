/*
 * Creates one of two fragments depending on type, handing both the same text under different
 * argument keys.
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import tabs.MainTabsFragment
import app.reader.ChapterListFragment

class StringFragmentFactory(private val text: String?, private val type: Int) : Creator<FragmentFactory, Fragment> {

    /**
     * Type 0 gives MainTabsFragment with text under "tcf_extra_name". Any other value gives
     * ChapterListFragment with text under "reader". A null text is stored as null in either case.
     */
    override fun create(it: FragmentFactory): Fragment = when (type) {
        0 -> {
            val fragment: Fragment = MainTabsFragment()
            val bundle = Bundle()
            bundle.putString("tcf_extra_name", text)
            fragment.arguments = bundle
            fragment
        }
        else -> {
            val bundle = Bundle()
            bundle.putString("reader", text)
            val fragment: Fragment = ChapterListFragment()
            fragment.arguments = bundle
            fragment
        }
    }
}
