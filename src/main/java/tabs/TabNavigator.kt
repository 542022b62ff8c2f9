package tabs

import androidx.appcompat.app.i_2
import androidx.fragment.app.B_2
import androidx.fragment.app.Y_2
import ru.zenvavo.R
import ru.zenvavo.ui.main.MainActivity

class TabNavigator(
  val host: MainTabsFragment, activity: i_2, fm: Y_2
) : BaseAppNavigator(
  activity, R.id.tab_container_main, fm
) {
  override fun isDifferentScreen(screen: I1.b_2): Boolean {
    val child = fragmentManager.E(R.id.tab_container_main)
    // With no fragment in the container the left side is null, so this reports a difference unless
    // screen.a is also null.
    return child?.A_3 != screen.a
  }

  override fun onFragmentCommitted(fragment: B_2) {
    // Gives every committed fragment to the host, which updates the bar through applyFragment.
    host.applyFragment(fragment)
  }

  override fun applyCommand(command: H1.d_2) {
    when (command) {
      is H1.e_2 -> {
        val screen = command.a
        // Only I1.b_2 screens are committed; any other screen is ignored.
        if (screen is I1.b_2) {
          commitNewFragmentScreen(screen, true)
        }
      }

      is H1.f_2 -> {
        replace(command)
      }

      is H1.b_2 -> {
        backTo(command)
      }

      is H1.a_2 -> {
        if (localStackCopy.isEmpty()) {
          // Nothing left in this tab: let the activity handle back, otherwise close it
          val activity: MainActivity = android.support.v4.media.session.a_2.u(host)!!
          if (!activity.handleBack()) {
            host.requireActivity().finish()
          }
        } else {
          back()
        }
      }
    }
  }
}
