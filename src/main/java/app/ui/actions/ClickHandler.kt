package app.ui.actions

import android.view.View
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

    override fun onClick(view: View) {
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
