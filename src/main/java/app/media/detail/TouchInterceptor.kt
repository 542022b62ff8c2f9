/*
 * Item touch listener for a recycler view that behaves according to a mode. The shown constructor
 * sets mode 0. In that mode, each ACTION_DOWN stops the second list's parent from intercepting and
 * invokes a reflective method on that list. It then clears the fragment's recycler reference and
 * consumes nothing. Other modes forward every callback to a wrapped listener.
 */
package app.media.detail

import androidx.recyclerview.widget.RecyclerView
import android.view.MotionEvent
import app.touch.RecyclerTouchHelper
import app.ui.binding.RecyclerPairBinding
import app.util3.DivHelpers
import java.lang.reflect.Method

class TouchInterceptor : RecyclerView.OnItemTouchListener {
    private val mode: Int
    /**
     * Held as Any and cast per mode; in mode 0 it is always a MediaDetailFragment.
     */
    private val target: Any?
    private val delegate: RecyclerView.OnItemTouchListener?

    // Mode 0 (nested recycler coordination)
    constructor(target: MediaDetailFragment, delegate: RecyclerPairBinding) {
        mode = 0
        this.target = target
        this.delegate = null
        this.mainDelegate = delegate
    }

    /**
     * Assigned only by the mode-0 constructor; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainDelegate: RecyclerPairBinding // mode 0

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        if (mode == 0) {
            val binding = mainDelegate
            // Only a first finger down triggers the handoff; every other action passes through
            // untouched.
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false
            }
            val targetFragment = target as MediaDetailFragment
            // While the fragment's recycler reference is null, the listener does nothing. Because
            // it is cleared after running, the handoff fires once until the fragment sets it
            // again.
            if (targetFragment.recyclerView == null) {
                return false
            }
            try {
                binding.secondList.parent.requestDisallowInterceptTouchEvent(true)
                // A null value in footerAdapter skips the reflective call; any exception here is
                // printed and swallowed.
                val arg = targetFragment.footerAdapter
                // Invoke the cached reflective method on the second list, if any
                (arg.value as Method?)?.invoke(binding.secondList, null)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            targetFragment.recyclerView = null
            // Returning false leaves the recycler to handle the touch itself.
            return false
        } else {
            if (DivHelpers.isButtonPressed(event, 1) &&
                event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                val helper = target as RecyclerTouchHelper
                val item = helper.findItemAt(event)
                val id = item?.position ?: -1
                if (id != -1) {
                    helper.findItemAt(event)
                }
            }
            // Other modes defer interception to the wrapped listener, which must be non-null.
            return delegate!!.onInterceptTouchEvent(view, event)
        }
    }

    private fun updateState(event: Boolean) {}

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
        // Mode 0 never intercepts, so touch and disallow callbacks have nothing to do.
        if (mode == 0) return
        delegate!!.onTouchEvent(view, event)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (mode == 0) return
        delegate!!.onRequestDisallowInterceptTouchEvent(disallowIntercept)
    }
}
