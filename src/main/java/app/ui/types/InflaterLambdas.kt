package app.ui.types

import android.view.LayoutInflater
import android.view.ViewGroup

/** The layout inflater of a delegate's rows: the one of the parent's context. */
object InflaterLambdas : (ViewGroup) -> LayoutInflater {
    /** The single instance, by the name the adapters pass it. */
    val INSTANCE: InflaterLambdas get() = this

    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
