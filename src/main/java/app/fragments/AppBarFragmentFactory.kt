package app.fragments

import navigation.FragmentCreator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.P_2
import app.profile.SettingsFragment

class AppBarFragmentFactory(private val appBar: Boolean) : FragmentCreator {

    override fun createFragment(it: P_2): Fragment {
        val bundle = Bundle()
        // The flag is always written, so false is stored explicitly rather than left absent.
        bundle.putBoolean("appBar", appBar)
        val fragment: Fragment = SettingsFragment()
        fragment.arguments = bundle
        return fragment
    }
}
