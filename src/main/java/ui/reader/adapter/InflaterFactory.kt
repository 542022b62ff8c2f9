/*
 * Function object that takes a parent ViewGroup and returns whatever
 * ViewBindingFactory.layoutInflater builds for it.
 */
package ui.reader.adapter

import android.view.ViewGroup
import app.typeface.ViewBindingFactory

object InflaterFactory : Function1<ViewGroup, Any> {
    override fun invoke(parent: ViewGroup): Any {
        return ViewBindingFactory.layoutInflater(parent, "parent", "from(parent.context)")
    }
}
