package tabs

import ui.base.BaseFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.B_2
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
  val navigatorHolder by lazy { TabNavigator(this, requireActivity(), L0()) }
  val routerHolder by lazy {
    // Each tab keeps one router container in ciceroneHolder, keyed by the tcf_extra_name argument.
    // A later call with the same name reuses it, and a missing argument throws.
    ciceroneHolder.containers.getOrPut(requireArguments().getString("tcf_extra_name")!!) { H1.c_2(TabRouter(3)) }
  }
  override val router: TabRouter by lazy { routerHolder.a }

  override fun createBinding(
    inflater: LayoutInflater, container: ViewGroup?
  ): SwitchableViewBinding {
    val view = inflater.inflate(R.layout.f_tabs_main, container, false)
      ?: throw NullPointerException("rootView")
    val root = view as FrameLayout
    return SwitchableViewBinding(root, 0)
  }

  override fun onPrepareView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ) {
    // Registered here and removed again in h1.
    L0().o.add(this)
  }

  override fun q1(view: View, savedInstanceState: Bundle?) {
    if (X0()) return

    val list = L0().c.m()
    // Nothing is applied when G0 yields no fragment.
    val fragment = x6.i_2.G0(list) ?: return

    applyFragment(fragment)
  }

  override fun onBackPressed(): Boolean {
    // False when the container is empty or its fragment is not a BackPressHandler.
    return (L0().E(R.id.tab_container_main) as? BackPressHandler)?.onBackPressed() == true
  }

  fun applyFragment(fragment: B_2) {
    if (fragment is HiddenBarFragment) {
      val activity = requireActivity()
      android.support.v4.media.session.a_2.Q(activity, false)
    } else {
      android.support.v4.media.session.a_2.Q(requireActivity(), true)
    }
  }

  override fun d1(context: Context) {
    super.d1(context)
    Q_3.a(ActionWrapper(0) {
      // Opens the tab's root screen when the container is still empty
      if (L0().E(R.id.tab_container_main) == null) {
        // A missing tcf_extra_name argument throws here.
        val name = requireArguments().getString("tcf_extra_name")!!
        // Notifications and bookmarks show the auth screen when logged out; unknown names set no
        // root screen.
        val screen = when (name) {
          "tab_notifications" -> if (authManager.isLoggedIn()) {
            I1.b_2("tab_notifications", TabScreenCreator(7), true)
          } else {
            I1.b_2("auth", TabScreenCreator(10), false)
          }

          "tab_home" -> I1.b_2("tab_home", TabScreenCreator(9), true)

          "tab_bookmarks" -> if (authManager.isLoggedIn()) {
            I1.b_2("tab_bookmarks", TabScreenCreator(8), true)
          } else {
            I1.b_2("auth", TabScreenCreator(10), false)
          }

          "settings" -> I1.b_2("settings", SettingsScreenCreator(false), false)

          "tab_catalog" -> I1.b_2("tab_catalog", TabScreenCreator(11), true)

          else -> null
        }
        if (screen != null) {
          routerHolder.a.newRootScreen(screen)
        }
      }
    })
  }

  override fun h1() {
    super.h1()
    L0().o.remove(this)
  }

  override fun m1() {
    super.m1()
    // The navigator is attached here, and l1 sets it back to null before super.l1().
    val baseRouter = routerHolder.a
    val navigator = navigatorHolder
    (baseRouter.c as V0.k_2).M(navigator)
  }

  override fun l1() {
    (routerHolder.a.c as V0.k_2).c = null
    super.l1()
  }
}
