/*
 * Runnables keep a horizontal list's scroll buttons in step with its scroll position. Kinds 0 and
 * 1 do no work at once: they hand off to PreDrawAction kinds 1 and 0 through
 * OneShotPreDrawListener, which fires once at the next pre-draw, after layout, and then removes
 * itself. Kind 2 resets the panel list to its first item. Kind 3 and every other kind read
 * canScrollHorizontally in both directions and show each button only where there is content left
 * to scroll to.
 */
package app.ui.delegates2

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding

/**
 * Passed as a post or commit callback by DelegateBinder2 and ItemBinder, it reads the holder's
 * binding when it runs, so it acts on whatever the holder is bound to at that moment.
 */
internal class ScrollButtonsUpdater(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val recyclerView = (binding.binding as ListPanelBinding).recyclerView
                OneShotPreDrawListener.add(recyclerView, PreDrawAction(recyclerView, binding, 1))
            }

            1 -> {
                val recyclerView = (binding.binding as ListPanelBinding).recyclerView
                OneShotPreDrawListener.add(recyclerView, PreDrawAction(recyclerView, binding, 0))
            }

            // Used after DelegateBinder2's payload-1 update to jump back to the first item.
            2 -> (binding.binding as ListPanelBinding).recyclerView.scrollToPosition(0)

            3 -> {
                val listBinding = binding.binding as ListScreenBinding
                val recyclerView = listBinding.recyclerList
                // Direction 1 asks whether content remains towards the end, which shows the
                // secondary button; direction -1 asks the same towards the start, for the primary
                // button.
                listBinding.secondaryButton.visibility = if (recyclerView.canScrollHorizontally(1)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                listBinding.primaryButton.visibility = if (recyclerView.canScrollHorizontally(-1)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Wrap the list width while keeping it inside its constraints
                val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
                // Set once: setting them asks for a new layout, whose end posts this update again.
                val wrapped = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.constrainedWidth
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.constrainedWidth = true
                if (!wrapped) recyclerView.layoutParams = layoutParams
            }

            else -> {
                val listBinding = binding.binding as ListPanelBinding
                val recyclerView = listBinding.recyclerView
                // The same rule applies on the panel: the right button shows for content ahead,
                // the left for content behind, and a list that fits entirely hides both.
                listBinding.buttonRight.visibility = if (recyclerView.canScrollHorizontally(1)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                listBinding.buttonLeft.visibility = if (recyclerView.canScrollHorizontally(-1)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
