/*
 * Hosts one tab's own navigation stack. The "tcf_extra_name" argument picks a Cicerone from the
 * shared holder, created on first use, so a re-created fragment with the same name reuses its
 * router. On attach the dependencies are injected and an observer opens the tab's root screen
 * while its container is empty; the navigator is bound only between onResume and onPause. Each
 * child fragment that attaches, and the last one present when the view is created, decides whether
 * the bottom bar is shown.
 */
package tabs

import ui.base.BaseFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.work.data.PageCache as TabRouter
import app.auth2.AuthSession as AuthManager
import app.ui.binding.SwitchableViewBinding
import callbacks.ActionWrapper
import fragments.BackPressHandler
import fragments.HiddenBarFragment
import ru.zenvavo.R
import app.fragments.AppBarFragmentFactory as SettingsScreenCreator
import app.fragments.MainScreenFragmentFactory as TabScreenCreator

class MainTabsFragment : BaseFragment<SwitchableViewBinding>(), FetchArticleContinuation {
  lateinit var ciceroneHolder: CiceroneHolder
  lateinit var authManager: AuthManager
  val navigatorHolder by lazy { TabNavigator(this, requireActivity(), childFragmentManager) }
  val routerHolder by lazy {
    // Keyed by the argument name; the !! throws when the fragment was created without that
    // argument.
    ciceroneHolder.containers.getOrPut(requireArguments().getString("tcf_extra_name")!!) { Cicerone.create(TabRouter(3)) }
  }
  override val router: TabRouter by lazy { routerHolder.router }

  override fun createBinding(
    inflater: LayoutInflater, container: ViewGroup?
  ): SwitchableViewBinding {
    val view = inflater.inflate(R.layout.f_tabs_main, container, false)
      ?: throw NullPointerException("rootView")
    // The cast fails if the layout's root view is not a FrameLayout.
    val root = view as FrameLayout
    return SwitchableViewBinding(root, 0)
  }

  override fun onBindView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ) {
    // Paired with the removal in onDestroyView so a destroyed view stops receiving attach
    // callbacks.
    childFragmentManager.addFragmentOnAttachListener(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A hidden tab does not touch the bottom bar.
    if (isHidden) return

    val list = childFragmentManager.fragments
    val fragment = list.lastOrNull() ?: return

    applyFragment(fragment)
  }

  override fun onBackPressed(): Boolean {
    // Returns false, leaving back handling to the caller, when the container is empty or its
    // fragment is not a BackPressHandler.
    return (childFragmentManager.findFragmentById(R.id.tab_container_main) as? BackPressHandler)?.onBackPressed() == true
  }

  fun applyFragment(fragment: Fragment) {
    if (fragment is HiddenBarFragment) {
      val activity = requireActivity()
      setBottomBarVisible(activity, false)
    } else {
      setBottomBarVisible(requireActivity(), true)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injected on every attach (as the generated Hilt base did), so a tab the FragmentManager
    // re-creates after an activity restart has its router holder and session too.
    val component = (context.applicationContext as ru.zenvavo.LibApp).generatedComponent() as app.di.AppComponent
    ciceroneHolder = component.errorReporterProvider.get()
    authManager = component.authSessionProvider.get()
    lifecycle.addObserver(ActionWrapper(0) {
      // Opens the tab's root screen when the container is still empty
      if (childFragmentManager.findFragmentById(R.id.tab_container_main) == null) {
        val name = requireArguments().getString("tcf_extra_name")!!
        // Notifications and bookmarks open the auth screen instead when there is no token; an
        // unknown name yields null and nothing is opened.
        val screen = when (name) {
          "tab_notifications" -> if (authManager.hasToken) {
            FragmentScreen("tab_notifications", true, TabScreenCreator(7))
          } else {
            FragmentScreen("auth", false, TabScreenCreator(10))
          }

          "tab_home" -> FragmentScreen("tab_home", true, TabScreenCreator(9))

          "tab_bookmarks" -> if (authManager.hasToken) {
            FragmentScreen("tab_bookmarks", true, TabScreenCreator(8))
          } else {
            FragmentScreen("auth", false, TabScreenCreator(10))
          }

          "settings" -> FragmentScreen("settings", false, SettingsScreenCreator(false))

          "tab_catalog" -> FragmentScreen("tab_catalog", true, TabScreenCreator(11))

          else -> null
        }
        if (screen != null) {
          routerHolder.router.newRootScreen(screen)
        }
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    childFragmentManager.removeFragmentOnAttachListener(this)
  }

  override fun onResume() {
    super.onResume()
    // Cicerone holds commands issued while no navigator is set and applies them once this one is
    // attached.
    val baseRouter = routerHolder.getNavigatorHolder()
    val navigator = navigatorHolder
    baseRouter.setNavigator(navigator)
  }

  override fun onPause() {
    // Removed before super.onPause so commands sent while the tab is paused are held by Cicerone
    // instead of touching the fragment manager.
    routerHolder.getNavigatorHolder().removeNavigator()
    super.onPause()
  }

  override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
    applyFragment(fragment)
  }
}
