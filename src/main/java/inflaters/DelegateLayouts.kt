package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Layout-inflater providers of the notes list delegates (note, content and placeholder rows): each
 * inflates with the parent's context.
 */
object DelegateLayouts {
    @JvmField
    val NOTE: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val CONTENT: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val PLACEHOLDER: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
}
