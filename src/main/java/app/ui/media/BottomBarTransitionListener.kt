/*
 * Turns the end of LayoutTransition animations on the reader bottom bar's barLayout into the bar's
 * onShow and onHide callbacks.
 */
package app.ui.media

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import ru.zenvavo.ui.reader.widgets.ReaderBottomBar

class BottomBarTransitionListener(
    private val bottomBar: ReaderBottomBar
) : LayoutTransition.TransitionListener {
    override fun startTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) = Unit

    override fun endTransition(transition: LayoutTransition, container: ViewGroup, view: View, transitionType: Int) {
        // Transitions of any other child are ignored, as are the CHANGE_APPEARING and
        // CHANGE_DISAPPEARING types.
        if (view == bottomBar.barLayout) {
            when (transitionType) {
                LayoutTransition.APPEARING -> {
                    bottomBar.onShow?.invoke()
                }
                LayoutTransition.DISAPPEARING -> {
                    bottomBar.onHide?.invoke()
                }
            }
        }
    }

}
