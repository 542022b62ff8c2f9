/*
 * Fits two fragment screens to their window insets. Each function casts the target to its fragment
 * and the insets to androidx Insets. It then adds the top inset as the toolbar's top padding, so
 * the toolbar's content starts below the inset while its other three paddings stay as they are.
 * Both functions read the fragment's binding with a non-null assertion. They must therefore run
 * while the fragment's view and binding exist, or they throw.
 */
package app.download.adapter

// Library-internal copies: the `when` branches of InsetsListener whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.view.ViewGroup
import app.menus.SourceSettingsFragment
import app.profile.SettingsFragment3
import app.profile.SettingsFragment
import app.profile.ProfileFragment
import app.review.ui.CriteriaFragment
import app.detail.ReviewsFragment
import app.article.FaqFragment
import app.review.CommentsFragment
import app.search.SearchFragment
import app.history.HistoryFragment
import ui.home.HomeFragment
import app.main.coroutines.ContentFilterFragment
import app.media.ui.MediaListFragment
import app.main.events.ToolbarFragment
import app.stats2.StorageSettingsFragment
import app.ignore.IgnoreListFragment
import app.notifications.SettingsFragment as NotificationsSettingsFragment
import app.account.AccountSettingsFragment
import app.media.list.TeamMembersFragment
import app.controls.UserContentFragment
import app.coroutines.NotificationsFragment
import app.ui.folders.FoldersFragment
import app.ui.folders.ImagePreviewFragment
import app.ui.actions.SearchResultsFragment
import app.bookmarks3.BookmarkFoldersFragment
import app.ui.binding.HomeBinding as CoverState
import app.ui.binding.IgnoreListBinding
import app.ui.binding.ToolbarListBinding
import app.ui.binding.ToolbarListWithButtonsBinding
import app.ui.binding.ScreenLayoutBinding
import app.ui.binding.ReviewItemBinding
import app.ui.binding.FragmentTeamDetailBinding
import app.ui.binding.TabLayoutBinding
import app.ui.binding.AccountSettingsBinding
import app.ui.binding.ReportBinding
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.DetailPanelBinding
import app.ui.binding.ProgressScreenBinding
import app.ui.binding.ReaderPagerBinding
import app.ui.binding.NestedScrollBinding
import app.ui.binding.FragmentStorageBinding
import app.ui.binding.ToolbarBinding2
import app.ui.binding.CriteriaBinding
import app.ui.binding.FaqFragmentBinding as FaqBinding
import app.ui.binding.ProfileBinding
import app.ui.binding.TeamViewModel as SettingsFragment3Binding
import app.ui.binding.NotificationsBinding as NotificationSettingsBinding
import app.ui.binding.NotificationsBinding
import app.ui.binding.ImagePreviewBinding
import app.ui.binding.BookmarkFoldersBinding
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.setup.SetupActivity
import ru.zenvavo.ui.main.update.UpdatingActivity
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import util.thread.DimensionUtils

object InsetsListenerLibraryCopies {
    fun insetsListenerKind5() {
                // Kind 5 pads the comments screen's toolbar and also raises the minimum height of
                // its content area.
                val fragment = target as CommentsFragment
                val innsets = insets as androidx.core.graphics.Insets
                val binding = fragment.binding!! as ReviewItemBinding
                val toolbar = binding.toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
                val emptyText = (fragment.binding!! as ReviewItemBinding).content
                // The minimum grows with the inset, so the area below the inset keeps 270 dp. For
                // example, with a 24 px top inset at a density of 2, dpToPx(270) gives 540 and the
                // minimum is 564 px.
                emptyText.minimumHeight = innsets.top + DimensionUtils.dpToPx(270)
    }

    fun insetsListenerKind12() {
                // Kind 12 only pads the content filter screen's toolbar by the top inset.
                val fragment = target as ContentFilterFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as ToolbarListBinding).layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
    }

}
