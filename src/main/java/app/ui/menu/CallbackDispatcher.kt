/*
 * Pairs a kind code with a target object whose type depends on that code. Each method casts target
 * to the type it needs, so a caller must use methods that match the target.
 */
package app.ui.menu

import android.graphics.Rect
import android.widget.ImageView

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ru.zenvavo.ui.preview.image.ImageViewerActivity

open class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) {

    /**
     * Kind 23 gets a ConcurrentLinkedQueue, 24 a Rect, and any other kind a flow holding an empty
     * list.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            23 -> ConcurrentLinkedQueue<Any>()
            24 -> Rect()
            else -> MutableStateFlow(emptyList<Any?>())
        },
    )

    fun getItems(): List<*> = (target as MutableStateFlow<*>).value as List<*>

    /**
     * Overlay alpha is the inverse of progress, so progress 0.3 sets alpha 0.7.
     */
    fun setTransitionProgress(view: ImageView, progress: Float) {
        (target as ImageViewerActivity).setOverlayAlpha(1.0f - progress)
    }

    fun removeItem(item: Any?) {
        // Null items are ignored. Otherwise one matching item is dropped from a new list.
        if (item != null) {
            (target as MutableStateFlow<List<Any?>>).update { it - item }
        }
    }
}
