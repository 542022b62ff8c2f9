package callbacks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Wraps a block as a lifecycle observer. Kind 0 runs the block once, when its owner is created
 * (after a fragment has restored its child fragments), and then stops observing.
 */
class ActionWrapper(private val kind: Int, private val block: () -> Unit) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                owner.lifecycle.removeObserver(this)
                block()
            }
        }
    }
}
