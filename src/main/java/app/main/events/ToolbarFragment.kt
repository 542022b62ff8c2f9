/*
 * Hosts a toolbar screen whose navigation icon and button both close the page through
 * CloseClickListener. Insets from applyInsets become the root's top and bottom padding, keeping
 * content clear of the system bars. onScreenChanged does nothing when the host's screen changes.
 */
package app.main.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.ToolbarBinding2
import app.ui3.ScreenHost
import ui.base.BaseFragment
import util.anim.animateScale

class ToolbarFragment : BaseFragment<ToolbarBinding2>(), ScreenHost {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ToolbarBinding2 {
        return ToolbarBinding2.inflate(inflater, container, false)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        binding!!.run {
            // Padding is set to the current insets on each callback, not added to, so repeated
            // inset passes do not stack.
            applyInsets(root) { _, insets, _ ->
                root.updatePadding(top = insets.top, bottom = insets.bottom)
            }
            toolbar.setNavigationOnClickListener(CloseClickListener(this@ToolbarFragment, 0))
            // The scale animation is attached before the click listener, on the same button.
            button.animateScale(0.96f, 0.76f)
            button.setOnClickListener(CloseClickListener(this@ToolbarFragment, 1))
        }
    }

    override fun onScreenChanged(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
    ) {
    }
}
