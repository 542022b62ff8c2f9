package app.ui.actions

import android.view.View
import android.widget.PopupMenu
import app.auth2.AuthSession
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.comments.CommentEntry
import app.bookmarks4.FolderSelectSheet
import app.catalog.filter.FiltersFragment
import app.comments.ui.CommentActions
import fragment.UserInformationSheet
import app.reader.settings.ReaderSettingsFragment
import app.reader.settings2.PagerSettingsFragment
import app.reader.settings2.ReaderSettingsSheet
import app.util7.AppUtils
import ru.zenvavo.feature.core.ui.view.LibToolbar

/**
 * One listener serves many screens: kind picks the branch and target is cast to that branch's
 * type, so pairing a kind with the wrong target throws ClassCastException on click, not at
 * construction. Kinds no app code constructs are in ClickHandlerLibraryCopies.
 */
class ClickHandler(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Fixes kind 19 so a comment-retry listener cannot be built with a mismatched kind.
     */
    constructor(actions: CommentActions) : this(19, actions)

    private var session: AuthSession? = null
    private var commentActions: CommentActions? = null

    /**
     * The comment row's menu button (SwitchingCallback kind 22 passes 13; 17 in the older row):
     * the author gets edit and delete, everyone else report and ignore.
     */
    constructor(
        holder: AdapterDelegateViewBindingViewHolder<*, *>,
        session: AuthSession,
        actions: CommentActions,
        kind: Int,
    ) : this(kind, holder) {
        this.session = session
        this.commentActions = actions
    }

    private fun showCommentMenu(view: View) {
        val holder = target as AdapterDelegateViewBindingViewHolder<*, *>
        val actions = commentActions ?: return
        val comment = (holder.item as CommentEntry).comment
        val own = session?.currentUser?.id == comment.user.id
        val popup = PopupMenu(view.context, view)
        if (own) {
            popup.menu.add(0, 1, 0, ru.zenvavo.R.string.menu_edit)
            popup.menu.add(0, 2, 1, ru.zenvavo.R.string.action_delete)
        } else {
            popup.menu.add(0, 3, 0, ru.zenvavo.R.string.menu_report)
            popup.menu.add(0, 4, 1, ru.zenvavo.R.string.menu_ignore_user)
        }
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> actions.onCommentEdit(comment)
                2 -> actions.deleteComment(comment)
                4 -> actions.ignoreUser(comment.user)
                // The screens' onCommentDelete opens the report dialog (onCommentReport opens the comment form)
                else -> actions.onCommentDelete(comment)
            }
            true
        }
        popup.show()
    }

    override fun onClick(view: View) {
        if (commentActions != null) {
            showCommentMenu(view)
            return
        }
        when (kind) {
            0 -> {
                val fragment = target as SearchResultsFragment
                AppUtils.getNavigationController(fragment).exit()
            }

            4 -> {
                val sheet = target as FolderSelectSheet
                sheet.publishSelection(-1)
                sheet.dismiss()
            }

            10 -> {
                val sheet = target as UserInformationSheet
                sheet.dismiss()
            }

            12 -> {
                val fragment = target as FiltersFragment
                fragment.onBackPressed()
            }

            17 -> {
                val sheet = target as ReaderSettingsFragment
                sheet.dismiss()
            }

            18 -> {
                LibToolbar.onNavigationClick(target as LibToolbar)
            }

            19 -> {
                val actions = target as CommentActions
                actions.onRetry()
            }

            21 -> {
                val sheet = target as ReaderSettingsSheet
                sheet.dismiss()
            }

            22 -> {
                val fragment = target as PagerSettingsFragment
                fragment.onBackPressed()
            }
        }
    }
}
