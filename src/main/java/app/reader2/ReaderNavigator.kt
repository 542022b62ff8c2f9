package app.reader2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The readers' screen navigator: an [AppNavigator] on the activity's container that tells its
 * subclass about each fragment it opens and about every change of its stack, so the reader can
 * recolour its system bars for the screen on top.
 */
open class ReaderNavigator(activity: FragmentActivity, containerId: Int) : AppNavigator(activity, containerId) {

    /** Tags (screen keys) of the fragments on the stack, bottom first. */
    val stackTags: List<String>
        get() = localStackCopy

    /** Called with each fragment right before the transaction that shows it is committed. */
    open fun onFragmentOpened(fragment: Fragment) {
    }

    /** Called after each batch of commands, once the stack is up to date. */
    open fun onStackChanged() {
    }

    override fun setupFragmentTransaction(
        screen: FragmentScreen,
        fragmentTransaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        super.setupFragmentTransaction(screen, fragmentTransaction, currentFragment, nextFragment)
        onFragmentOpened(nextFragment)
    }

    override fun applyCommands(commands: Array<out Command>) {
        super.applyCommands(commands)
        onStackChanged()
    }
}
