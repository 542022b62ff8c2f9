/*
 * Applies window insets to one of two screens, chosen by kind. Kind 0 pads the reader layout of a
 * BookmarkFragment, and any other kind moves the toolbar of a CommentEditFragment. The third
 * argument must be a Rect for kind 0 and an Int otherwise, or the casts throw. Every branch
 * returns Unit.
 */
package app.comments2

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import ui.base.BaseFragment
import app.ui.binding.CommentBinding
import app.ui.binding.ReaderBinding
import app.comments.ui.CommentEditFragment
import util.thread.dp

class InsetsHandler(
  private val owner: BaseFragment<*>,
  private val isTopToolbar: Boolean,
  private val kind: Int
) : (View, Insets, Any?) -> Any {
  override fun invoke(view: View, insets: Insets, extra: Any?): Any {
    val bars = insets
    when (kind) {
      0 -> {
        val prevInsets = extra as Rect
        val frag = owner as BookmarkFragment
        val binding = frag.binding!! as ReaderBinding
        val content = binding.root
        val inset = bars.top
        // With a top toolbar the root takes the top inset and the toolbar takes none. Otherwise
        // the toolbar takes it, so the inset is applied once.
        content.setPadding(content.paddingLeft, if (isTopToolbar) inset else 0,
                content.paddingRight, content.paddingBottom)
        val root = frag.binding!! as ReaderBinding
        val toolbarView = root.toolbar
        toolbarView.setPadding(toolbarView.paddingLeft, if (isTopToolbar) 0 else inset,
                toolbarView.paddingRight, toolbarView.paddingBottom)
        val binding2 = frag.binding!! as ReaderBinding
        val content2 = binding2.layoutPreview
        // Example: in bottom-toolbar mode with a 24 px inset the preview is padded 24 + dp(90).
        // Top mode uses a fixed dp(12).
        val padding = if (isTopToolbar) dp(12) else inset + dp(90)
        content2.setPadding(content2.paddingLeft, padding,
                content2.paddingRight, content2.paddingBottom)
        return Unit
      }
      else -> {
        val result = extra as Int
        val owner = owner as CommentEditFragment
        val toolbar: View = (owner.binding!! as CommentBinding).toolbar
        val margin = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        margin.topMargin = insets.top
        // Reassigning the params applies the changed margin to the view.
        toolbar.layoutParams = margin
        // With a bottom toolbar the Int argument also goes to applyBottomMargin.
        if (!isTopToolbar) {
          owner.applyBottomMargin(result)
        }
        return Unit
      }
    }
  }
}
