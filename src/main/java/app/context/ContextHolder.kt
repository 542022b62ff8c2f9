/*
 * Wraps an Android Context and exposes a lazy value whose initializer is a LambdaDispatcher built
 * from 4 and this holder.
 */
package app.context

import android.content.Context
import app.dispatch.LambdaDispatcher

class ContextHolder(
    val context: Context
) {
    val isVerified: Lazy<Any?> = lazy(LambdaDispatcher(4, this))
}
