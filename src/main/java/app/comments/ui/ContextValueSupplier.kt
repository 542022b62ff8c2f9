/*
 * Returns a value from the owning CommentEditFragment chosen by mode. Modes 0 to 2 each resolve
 * one theme attribute as a colour from the fragment's themed context. Any other mode returns a
 * theme context wrapper: a BookReaderActivity's own themeWrapper when the fragment is in one,
 * otherwise a new ContextThemeWrapper built from the source theme of the fragment's view model.
 */
package app.comments.ui

import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import api.SourceResolver
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import ru.zenvavo.ui.reader.book.BookReaderActivity

class ContextValueSupplier(
    val owner: CommentEditFragment,
    val mode: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                ThemeAttrs.resolveColor(owner.getThemedContext(), R.attr.colorTextPrimary)
            }
            1 -> {
                ThemeAttrs.resolveColor(owner.getThemedContext(), R.attr.incognitoModeEnabled)
            }
            2 -> {
                ThemeAttrs.resolveColor(owner.getThemedContext(), R.attr.layoutHighlightSelected)
            }
            else -> {
                val wrapper: ContextWrapper
                if (owner.requireActivity() is BookReaderActivity) {
                    wrapper = (owner.requireActivity() as BookReaderActivity).themeWrapper
                } else {
                    val context = owner.requireContext()
                    val themeResId = SourceResolver.findSourceType(owner.getViewModel().sourceId)
                        .getThemeResId(owner.requireActivity())
                    wrapper = ContextThemeWrapper(context, themeResId)
                }
                wrapper
            }
        }
    }
}
