package app.fragments

import navigation.FragmentCreator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.P_2
import search.SearchFragment

class TabFragmentFactory(private val tab: Int) : FragmentCreator {

    override fun createFragment(it: P_2): Fragment {
        val bundle = Bundle()
        // -1 leaves tab out, so SearchFragment gets no tab argument at all.
        if (tab != -1) bundle.putInt("tab", tab)
        val fragment: Fragment = SearchFragment()
        fragment.arguments = bundle
        return fragment
    }
}
