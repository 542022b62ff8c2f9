package app.detail2

import android.view.LayoutInflater
import android.view.ViewGroup

/** The layout inflater of a list row: the one of the parent's context. */
class ViewInflater private constructor() : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    companion object {
        @JvmField
        val INSTANCE = ViewInflater()
    }
}
