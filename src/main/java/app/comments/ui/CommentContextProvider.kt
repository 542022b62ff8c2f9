/*
 * Returns a value chosen by mode: for mode 0, the owner's host context, wrapped in the theme that
 * the source type for the view model's site key gives for the owner's theme key when no user is
 * logged in; for any other mode, the recycler view of the owner's binding.
 */
package app.comments.ui

import android.content.Context
import android.view.ContextThemeWrapper
import api.SourceResolver
import app.ui.binding.ToolbarListBinding

class CommentContextProvider(
    val owner: CommentsFragment,
    val mode: Int
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (mode) {
            0 -> {
                if(owner.viewModel.isLoggedIn()) {
                    owner.hostContext()
                }
                else {
                    // Themed context for the comments' source site
                    ContextThemeWrapper(
                        owner.hostContext(),
                        SourceResolver.findSourceType(owner.viewModel.siteKey)
                            .themeFor(owner.themeKey())
                    )
                }
            }
            else -> (owner.binding!! as ToolbarListBinding).recyclerView
        }
    }
}
