/*
 * Receives flow values for UserContentFragment: kind 0 shows Toast events as fragment toasts, and
 * any other kind submits the value as the adapter's list, passing a ViewUpdateRunnable along with
 * it.
 */
package app.controls

import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.CoroutineScope
import android.view.View
import events.ListEvent
import app.ui.binding.ScreenLayoutBinding
import app.ui.util.AppUtils
import ru.zenvavo.client.model.Toast
import util.thread.DimensionUtils

class StateCollector(scope: CoroutineScope, private val owner: UserContentFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as ListEvent
                if (event is Toast) {
                    // The offset is 58dp when the bottom bar is visible and 8dp otherwise,
                    // converted to pixels.
                    AppUtils.showFragmentToast(owner, event, DimensionUtils.dpToPx(if ((owner.binding!! as ScreenLayoutBinding).bottomBar.visibility == View.VISIBLE) 58f else 8f))
                }
            }
            else -> {
                owner.adapter!!.submitList(value as List<Any>, ViewUpdateRunnable(owner))
            }
        }
    }
}
