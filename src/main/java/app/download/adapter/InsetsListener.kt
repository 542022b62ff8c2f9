/*
 * Adapts one screen's views to system window insets. The integer kind passed at construction picks
 * the screen, and target is the fragment, activity or view holder whose views change. The instance
 * is itself a three-argument function, so it can be passed wherever that function type is
 * expected. invoke casts target to the type that belongs to kind, and every kind except 0 casts
 * insets to androidx Insets. Most kinds write the top inset into a toolbar's or app bar's top
 * padding, while a few set margins from the side and bottom insets. A kind paired with a target of
 * another type, or a fragment whose binding is null, fails with a cast or null-pointer exception.
 */
package app.download.adapter

import android.view.ViewGroup
import app.menus.SourceSettingsFragment
import app.profile.SettingsFragment3
import app.profile.SettingsFragment
import app.profile.ProfileFragment
import app.review.ui.CriteriaFragment
import app.detail.ReviewsFragment
import app.article.FaqFragment
import app.search.SearchFragment
import app.history.HistoryFragment
import ui.home.HomeFragment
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

// Applies window insets to the views of the screen selected by kind.
class InsetsListener(val kind: Int, val target: Any?) : (Any?, Any?, Any?) -> Unit {
    /**
     * Every branch sets padding or margins to values computed from the current insets rather than
     * adding to what is already there, so calling again with the same insets leaves the layout as
     * it was. The parameters are untyped: each branch casts only the ones it reads, and most
     * branches ignore v and padding.
     */
    override fun invoke(v: Any?, insets: Any?, padding: Any?) {
        // A kind with no branch of its own falls to the final branch, so target must then be an
        // ImageViewerActivity.
        when (kind) {
            // Kind 0 takes no Insets. The second argument becomes the first Float, the third
            // becomes the second Float and v becomes the Int, so callers must pass them in that
            // order and with those types.
            0 -> (target as ActiveDownloadViewHolder).updateProgress(insets as Float, padding as Float, v as Int)
            1 -> {
                val fragment = target as SourceSettingsFragment
                val innsets = insets as androidx.core.graphics.Insets
                // Only the top padding is replaced, by the top inset, and left, right and bottom
                // padding are kept. With a top inset of 24 px the toolbar ends with paddingTop 24,
                // whatever it had before.
                val toolbar = (fragment.binding!! as ToolbarListBinding).layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            2 -> {
                val fragment = target as CriteriaFragment
                val innsets = insets as androidx.core.graphics.Insets
                // Here the padded view is the appbar of CriteriaBinding, not a layoutToolbar.
                val toolbar = (fragment.binding!! as CriteriaBinding).appbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
                // The same binding is read again as msg. Its root takes the padding argument as
                // its bottom margin, so for this kind the third argument must be an Int.
                val msg = fragment.binding!! as CriteriaBinding
                val param = msg.root.layoutParams as ViewGroup.MarginLayoutParams
                param.bottomMargin = padding as Int
                // Assigning layoutParams back makes the view request a new layout. Changing the
                // MarginLayoutParams object alone would not trigger one.
                msg.root.layoutParams = param
            }
            3 -> {
                val fragment = target as ReviewsFragment
                val innsets = insets as androidx.core.graphics.Insets
                // The bar padded for this screen is the toolbar field of
                // ToolbarListWithButtonsBinding.
                val toolbar = (fragment.binding!! as ToolbarListWithButtonsBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            4 -> {
                val fragment = target as FaqFragment
                val innsets = insets as androidx.core.graphics.Insets
                // The FAQ toolbar gets the top inset as its top padding, and its other padding is
                // unchanged.
                val toolbar = (fragment.binding!! as FaqBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            6 -> {
                val fragment = target as SearchFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as TabLayoutBinding).toolbar
                // This toolbar is moved down by a top margin instead of padding, so the view
                // itself, background included, starts below the top inset rather than reaching
                // under it.
                val toolbar2 = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                toolbar2.topMargin = innsets.top
                toolbar.layoutParams = toolbar2
            }
            7 -> {
                val fragment = target as HistoryFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as ToolbarListBinding).layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            8 -> {
                val fragment = target as HomeFragment
                val innsets = insets as androidx.core.graphics.Insets
                // As in kind 6, the home toolbar gets a top margin equal to the top inset: a 24 px
                // inset moves it 24 px down.
                val toolbar = (fragment.binding!! as CoverState).toolbar
                val toolbar2 = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                toolbar2.topMargin = innsets.top
                toolbar.layoutParams = toolbar2
            }
            9 -> {
                val fragment = target as ProfileFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as ProfileBinding).layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            10 -> {
                val fragment = target as SettingsFragment3
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as SettingsFragment3Binding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            11 -> {
                val fragment = target as SettingsFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as ReportBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            13 -> {
                val fragment = target as MediaListFragment
                val innsets = insets as androidx.core.graphics.Insets
                // Kinds 1, 7 and 27 pad the layoutToolbar of a ToolbarListBinding, but this kind
                // pads its toolbar field.
                val appBar = (fragment.binding!! as ToolbarListBinding).toolbar
                appBar.setPadding(appBar.paddingLeft, innsets.top, appBar.paddingRight, appBar.paddingBottom)
            }
            14 -> {
                val fragment = target as ToolbarFragment
                val innsets = insets as androidx.core.graphics.Insets
                val binding = fragment.binding!! as ToolbarBinding2
                // The whole root of the binding, not a child view, takes the top inset as its top
                // padding.
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    innsets.top,
                    binding.root.paddingRight,
                    binding.root.paddingBottom,
                )
            }
            15 -> {
                val activity = target as MainActivity
                val innsets = insets as androidx.core.graphics.Insets
                val s = activity.binding as DrawerHomeBinding
                val drawerRoot = s.root
                // The drawer root's parent must give it MarginLayoutParams, or this cast throws.
                val params = drawerRoot.layoutParams as ViewGroup.MarginLayoutParams

                // The left inset becomes the start margin and the right inset the end margin,
                // keeping the drawer clear of the side insets.
                params.marginStart = innsets.left
                params.marginEnd = innsets.right
                drawerRoot.layoutParams = params

                val frame = (activity.binding as DrawerHomeBinding).frame
                // Both frame and content take the bottom inset as bottom padding and keep their
                // other padding, so neither one's content reaches under the bottom inset.
                frame.setPadding(frame.paddingLeft, frame.paddingTop, frame.paddingRight, innsets.bottom)
                val content = (activity.binding as DrawerHomeBinding).content
                content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, innsets.bottom)

                val h = (activity.binding as DrawerHomeBinding).navView
                // navView is padded by both the top and the bottom inset, so its items stay
                // between the two.
                h.setPadding(h.paddingLeft, innsets.top, h.paddingRight, innsets.bottom)
            }
            16 -> {
                val fragment = target as StorageSettingsFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as FragmentStorageBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            17 -> {
                val fragment = target as IgnoreListFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as IgnoreListBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            18 -> {
                val fragment = target as NotificationsSettingsFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as NotificationSettingsBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            19 -> {
                val fragment = target as AccountSettingsFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as AccountSettingsBinding).toolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            20 -> {
                val activity = target as SetupActivity
                val innsets = insets as androidx.core.graphics.Insets
                val binding = activity.binding as DetailPanelBinding
                val bLayout = binding.buttonContinue
                val bLayout2 = bLayout.layoutParams as ViewGroup.MarginLayoutParams
                // Each margin adds a fixed dp offset to the inset, so the button keeps its base
                // spacing when the insets are zero. If dpToPx(16) gives 32 and the bottom inset is
                // 48, bottomMargin becomes 80.
                bLayout2.bottomMargin = innsets.bottom + DimensionUtils.dpToPx(16)
                // With dpToPx(36) giving 72 and a left inset of 0, marginStart is 72. A left inset
                // of 40 makes it 112.
                bLayout2.marginStart = DimensionUtils.dpToPx(36) + innsets.left
                bLayout2.marginEnd = DimensionUtils.dpToPx(36) + innsets.right
                bLayout.layoutParams = bLayout2

                val scroll = (activity.binding as DetailPanelBinding).nestedScrollView
                val scroll2 = scroll.layoutParams as ViewGroup.MarginLayoutParams
                // The scroll view's side margins equal the side insets exactly, with no base
                // spacing added.
                scroll2.marginStart = innsets.left
                scroll2.marginEnd = innsets.right
                scroll.layoutParams = scroll2

                val card = (activity.binding as DetailPanelBinding).cardView
                val card2 = card.layoutParams as ViewGroup.MarginLayoutParams
                // The card sits 18 dp below the top inset. Its top margin is recomputed from
                // scratch on each call, so it never grows.
                card2.topMargin = innsets.top + DimensionUtils.dpToPx(18)
                card.layoutParams = card2
            }
            21 -> {
                val fragment = target as TeamMembersFragment
                // The toolbar's top padding is set to the top inset first, and the constraint
                // layout below is then placed under the padded toolbar.
                val innsets = insets as androidx.core.graphics.Insets
                (fragment.binding!! as FragmentTeamDetailBinding).toolbar.setPadding(
                    (fragment.binding!! as FragmentTeamDetailBinding).toolbar.paddingLeft,
                    innsets.top,
                    (fragment.binding!! as FragmentTeamDetailBinding).toolbar.paddingRight,
                    (fragment.binding!! as FragmentTeamDetailBinding).toolbar.paddingBottom,
                )
                // The topMargin is toolbar.minimumHeight plus the top inset, and changing the
                // padding does not change minimumHeight. With a minimumHeight of 168 px and an
                // inset of 63 px, the constraint layout starts 231 px from the top.
                val toolbar = (fragment.binding!! as FragmentTeamDetailBinding).constraintLayout
                val msg = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                msg.topMargin = (fragment.binding!! as FragmentTeamDetailBinding).toolbar.minimumHeight + innsets.top
                toolbar.layoutParams = msg
            }
            22 -> {
                val fragment = target as UserContentFragment
                val innsets = insets as androidx.core.graphics.Insets
                // The appbar of ScreenLayoutBinding takes the top inset as its top padding.
                val toolbar = (fragment.binding!! as ScreenLayoutBinding).appbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            23 -> {
                val activity = target as UpdatingActivity
                val innsets = insets as androidx.core.graphics.Insets
                val binding = activity.binding as ProgressScreenBinding
                val b2 = binding.root
                // The update screen's root is kept off the left, right and bottom insets by
                // margins, and its top edge is left unchanged.
                val b3 = b2.layoutParams as ViewGroup.MarginLayoutParams
                b3.marginStart = innsets.left
                b3.marginEnd = innsets.right
                b3.bottomMargin = innsets.bottom
                b2.layoutParams = b3
                val panel = (activity.binding as ProgressScreenBinding).progressPanel
                // The progress panel's top padding is 12 dp plus the top inset. If dpToPx(12)
                // gives 24 and the inset is 24, the padding is 48.
                panel.setPadding(panel.paddingLeft, DimensionUtils.dpToPx(12) + innsets.top, panel.paddingRight, panel.paddingBottom)
            }
            24 -> {
                val fragment = target as NotificationsFragment
                val innsets = insets as androidx.core.graphics.Insets
                // The appbar of NotificationsBinding takes the top inset as its top padding.
                val toolbar = (fragment.binding!! as NotificationsBinding).appbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            25 -> {
                val fragment = target as FoldersFragment
                val innsets = insets as androidx.core.graphics.Insets
                // Kinds 25 and 26 pad the root of their binding instead of a toolbar, which shifts
                // all of that screen's content below the top inset.
                val view = (fragment.binding!! as NestedScrollBinding).root
                view.setPadding(view.paddingLeft, innsets.top, view.paddingRight, view.paddingBottom)
            }
            26 -> {
                val fragment = target as ImagePreviewFragment
                val innsets = insets as androidx.core.graphics.Insets
                val view = (fragment.binding!! as ImagePreviewBinding).root
                view.setPadding(view.paddingLeft, innsets.top, view.paddingRight, view.paddingBottom)
            }
            27 -> {
                val fragment = target as SearchResultsFragment
                val innsets = insets as androidx.core.graphics.Insets
                val toolbar = (fragment.binding!! as ToolbarListBinding).layoutToolbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            28 -> {
                val fragment = target as BookmarkFoldersFragment
                val innsets = insets as androidx.core.graphics.Insets
                // The appbar of BookmarkFoldersBinding takes the top inset as its top padding, and
                // its other padding is kept.
                val toolbar = (fragment.binding!! as BookmarkFoldersBinding).appbar
                toolbar.setPadding(toolbar.paddingLeft, innsets.top, toolbar.paddingRight, toolbar.paddingBottom)
            }
            else -> { // 29
                val activity = target as ImageViewerActivity
                val innsets = insets as androidx.core.graphics.Insets
                // The bottom inset is read once into v2 and used twice: it is stored in pageState
                // and it feeds the list's bottom padding.
                val v2 = innsets.bottom

                // The activity's pageState.value is set to the bottom inset before any view here
                // is changed.
                activity.pageState.value = v2

                val binding = (activity.binding as ReaderPagerBinding).root
                // The root takes the left and right insets as horizontal padding and keeps its top
                // and bottom padding.
                binding.setPadding(innsets.left, binding.paddingTop, innsets.right, binding.paddingBottom)

                // The top inset is stored in pendingIndex, and both margin assignments below read
                // it from there, so this assignment has to come first.
                activity.pendingIndex = innsets.top

                val recyclerView = (activity.binding as ReaderPagerBinding).recyclerView
                // The list's bottom padding is 6 dp plus the bottom inset. If dpToPx(6) gives 12
                // and the inset is 48, it is 60.
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, DimensionUtils.dpToPx(6) + v2)

                val closeButton = (activity.binding as ReaderPagerBinding).closeButton
                val params1 = closeButton.layoutParams as ViewGroup.MarginLayoutParams
                // The close button's top margin equals the top inset, which moves it below the top
                // inset.
                params1.topMargin = activity.pendingIndex
                closeButton.layoutParams = params1

                val titleText = (activity.binding as ReaderPagerBinding).titleText
                val params2 = titleText.layoutParams as ViewGroup.MarginLayoutParams
                // The title gets the same top margin as the close button, so both sit at the same
                // offset below the top inset.
                params2.topMargin = activity.pendingIndex
                titleText.layoutParams = params2
            }
        }
    }
}
