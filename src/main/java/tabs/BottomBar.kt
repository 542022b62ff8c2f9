package tabs

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.ui.binding.DrawerHomeBinding
import ru.zenvavo.ui.main.MainActivity

/** Shows or hides the bottom navigation bar of the main screen (the tabs live in MainActivity). */
fun setBottomBarVisible(activity: FragmentActivity, visible: Boolean) {
    val binding = (activity as MainActivity).binding as DrawerHomeBinding
    binding.bottomNav.isVisible = visible
}
