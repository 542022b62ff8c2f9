package util.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Context helpers.
 */
object ComponentManager {

    /** The activity behind [context], unwrapping ContextWrappers; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
