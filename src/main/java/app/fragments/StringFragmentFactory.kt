package app.fragments

import navigation.FragmentCreator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.P_2
import tabs.MainTabsFragment
import app.reader.ChapterListFragment

class StringFragmentFactory(private val text: String?, private val type: Int) : FragmentCreator {

    /**
     * 0 opens the main tabs with text under tcf_extra_name; any other type passes the same text to
     * the chapter list as reader.
     */
    override fun createFragment(it: P_2): Fragment = when (type) {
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
