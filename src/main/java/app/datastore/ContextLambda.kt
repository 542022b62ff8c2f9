/*
 * A (Context) -> List<Any> function that always returns an empty list, whatever the context.
 */
package app.datastore

import android.content.Context

object ContextLambda : (Context) -> List<Any> {
    override fun invoke(context: Context) = emptyList<Any>()
}
