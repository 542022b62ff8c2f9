/*
 * Builds a SearchFragment from the search package. A tab of -1 leaves the "tab" key out, and any
 * other value is stored under "tab".
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import search.SearchFragment

class TabFragmentFactory(private val tab: Int) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        if (tab != -1) bundle.putInt("tab", tab)
        val fragment: Fragment = SearchFragment()
        fragment.arguments = bundle
        return fragment
    }
}
