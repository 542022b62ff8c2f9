/*
 * Returns the LayoutInflater for the parent's context; nothing is inflated here.
 */
package app.filter3

import android.view.LayoutInflater
import android.view.ViewGroup

object ViewGroupInflater : Function1<ViewGroup, Any> {
    override fun invoke(parent: ViewGroup): Any {
        val inflater = LayoutInflater.from(parent.context)
        return inflater
    }
}
