/*
 * Applies Cicerone commands to the tab's child container. Forward commits the new screen onto the
 * back stack, Replace and BackTo use the base handling, and Back either pops the tab's local stack
 * or, at its root, defers to the activity; any other command is ignored. Fragment transactions
 * only update the bottom bar through the host.
 */
package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.R
import ru.zenvavo.ui.main.MainActivity

class TabNavigator(
  val host: MainTabsFragment, activity: FragmentActivity, fm: FragmentManager
) : AppNavigator(
  activity, R.id.tab_container_main, fm
) {
  fun isDifferentScreen(screen: FragmentScreen): Boolean {
    val child = fragmentManager.findFragmentById(R.id.tab_container_main)
    // True also when the container is empty, since a null tag never equals the key.
    return child?.tag != screen.screenKey
  }

  override fun setupFragmentTransaction(screen: FragmentScreen, fragmentTransaction: FragmentTransaction, currentFragment: Fragment?, fragment: Fragment) {
    host.applyFragment(fragment)
  }

  override fun applyCommand(command: Command) {
    when (command) {
      is Forward -> {
        val screen = command.screen
        if (screen is FragmentScreen) {
          commitNewFragmentScreen(screen, true)
        }
      }

      is Replace -> {
        replace(command)
      }

      is BackTo -> {
        backTo(command)
      }

      is Back -> {
        if (localStackCopy.isEmpty()) {
          // Nothing left in this tab: let the activity handle back, otherwise close it
          val activity: MainActivity = host.activity as MainActivity
          if (!activity.shouldFinishOnBack()) {
            host.requireActivity().finish()
          }
        } else {
          back()
        }
      }
    }
  }
}
