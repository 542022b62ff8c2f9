package holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.lifecycle.collect.ViewBindingFactory

/**
 * The book reader's own row bindings, by kind: 26 a paragraph (a text view), 27 a blank spacer,
 * 28 the previous/next chapter row, 29 the likes and comments row.
 */
class ViewHolderFactories(val kind: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        when (kind) {
            26 -> return ViewBindingFactory(26).invoke(inflater, parent)
            27 -> {
                val view = View(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                return ViewBinding { view }
            }
            28 -> return ViewBindingFactory(5).invoke(inflater, parent)
            else -> return ViewBindingFactory(2).invoke(inflater, parent)
        }
    }
}
