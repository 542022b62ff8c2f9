/*
 * Builds one of three user screens, each receiving the same LibUser as a Parcelable under "user".
 * Only the fragment class differs between branches.
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.controls.UserContentFragment
import app.collections.CollectionsFragment2
import fragment.UserProfileFragment
import ru.zenvavo.client.model.user.LibUser

/** [type] picks which screen of [user] is created. */
class UserFragmentFactory(private val user: LibUser, private val type: Int) : Creator<FragmentFactory, Fragment> {

    /**
     * Type 0 gives UserContentFragment and 1 gives UserProfileFragment. Any other value, negative
     * included, gives CollectionsFragment2, so no type value fails here.
     */
    override fun create(it: FragmentFactory): Fragment = when (type) {
        0 -> {
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            val fragment: Fragment = UserContentFragment()
            fragment.arguments = bundle
            fragment
        }
        1 -> {
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            val fragment: Fragment = UserProfileFragment()
            fragment.arguments = bundle
            fragment
        }
        else -> {
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            val fragment: Fragment = CollectionsFragment2()
            fragment.arguments = bundle
            fragment
        }
    }
}
