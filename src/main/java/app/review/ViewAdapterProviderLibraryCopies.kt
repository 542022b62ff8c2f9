package app.review

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Kind-switch branches that R8 had merged into ViewAdapterProvider and that no app code constructs (no file
 * builds the class with these kinds): Material's own SideSheetBehavior settle runnable and a minified library
 * call. They can't compile against the public APIs; left out of the build. Moved here verbatim.
 */
object ViewAdapterProviderLibraryCopies {
    fun viewAdapterProvider1(position: Int, kind: Int, target: Any) {
        when (kind) {
            1 -> (target as H.b_2).j(position)
        }
    }

    fun viewAdapterProviderElse(position: Int, kind: Int, target: Any) {
        when (kind) {
            else -> {
                val behavior = target as SideSheetBehavior<*>
                val view = behavior.q.get() as View?
                if (view != null) {
                    behavior.z(view, position, false)
                }
            }
        }
    }
}
