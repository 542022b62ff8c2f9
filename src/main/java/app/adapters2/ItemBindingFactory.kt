package app.adapters2

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.typeface.ViewBindingFactory

/**
 * Builds the view binding for one item kind. Kinds 0 to 3 exist as shared instances below.
 */
class ItemBindingFactory(private val kind: Int) : (ViewGroup) -> ViewBinding {
    override fun invoke(parent: ViewGroup): ViewBinding = when (kind) {
        0 -> ViewBindingFactory.inflate(parent, "parent", "from(parent.context)")
        1 -> ViewBindingFactory.inflate(parent, "parent", "from(parent.context)")
        2 -> ViewBindingFactory.inflate(parent, "parent", "from(parent.context)")
        else -> ViewBindingFactory.inflate(parent, "parent", "from(parent.context)")
    }

    companion object {
        @JvmField
        val FIRST_BINDER = ItemBindingFactory(0)

        @JvmField
        val SECOND_BINDER = ItemBindingFactory(1)

        @JvmField
        val THIRD_BINDER = ItemBindingFactory(2)

        @JvmField
        val FOURTH_BINDER = ItemBindingFactory(3)
    }
}
