/*
 * One object serves both as a Cicerone fragment creator and as an accessibility command. The
 * meaning of argument depends on the use: a LibUser or a String model name when creating
 * fragments, and a SideSheetBehavior when the command runs. number likewise serves as a tab id, a
 * title id or a sheet state.
 */
package app.fragments

import androidx.core.view.accessibility.AccessibilityViewCommand
import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.google.android.material.sidesheet.SideSheetBehavior
import app.controls2.GridListFragment
import app.friends.SearchFragment
import ru.zenvavo.client.model.user.LibUser

/** [kind] picks the screen; [number] is its tab or title id, or the sheet state passed on in [onClick]. */
class UserOrModelFragmentFactory(private val number: Int, private val kind: Int, private val argument: Any?) : Creator<FragmentFactory, Fragment>, AccessibilityViewCommand {

    /**
     * Kind 0 casts argument to the non-null LibUser, so a null or other type fails when create is
     * called. Any other kind casts to String?, which also accepts null.
     */
    override fun create(it: FragmentFactory): Fragment = when (kind) {
        0 -> {
            val bundle = Bundle()
            bundle.putParcelable("user", argument as LibUser)
            // For kind 0 a number of -1 omits "tabId". In the other branch "titleId" is always
            // stored, -1 included.
            if (number != -1) bundle.putInt("tabId", number)
            val fragment: Fragment = SearchFragment()
            fragment.arguments = bundle
            fragment
        }
        else -> {
            val bundle = Bundle()
            bundle.putString("model", argument as String?)
            bundle.putInt("titleId", number)
            val fragment: Fragment = GridListFragment()
            fragment.arguments = bundle
            fragment
        }
    }

    /**
     * argument must be a SideSheetBehavior here, or the cast fails. The sheet is moved to state
     * number, and the command always reports itself handled.
     */
    @Suppress("UNCHECKED_CAST")
    override fun perform(v: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        (argument as SideSheetBehavior<View>).setState(number)
        return true
    }
}
