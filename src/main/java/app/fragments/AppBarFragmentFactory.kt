/*
 * Builds a SettingsFragment whose arguments carry the constructor's appBar flag under the key
 * "appBar", with a new Bundle and a new fragment on every create call.
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.profile.SettingsFragment

class AppBarFragmentFactory(private val appBar: Boolean) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putBoolean("appBar", appBar)
        val fragment: Fragment = SettingsFragment()
        fragment.arguments = bundle
        return fragment
    }
}
