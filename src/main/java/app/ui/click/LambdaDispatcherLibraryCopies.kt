/*
 * Each function runs one case of a lambda dispatcher. It casts the shared argument `p` and
 * `receiver` to the types that case expects, updates views or fragment state, and returns `unit`.
 * Several cases react to a loading flag and act only when loading ends, or only when an optional
 * value is non-null. The last case instead starts a suspend block with a continuation taken from
 * `p` and returns that call's result.
 */
package app.ui.click

// Library-internal copies: the `when` branches of LambdaDispatcher whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.account.AccountSettingsFragment
import app.adapters.ItemViewHolder
import app.content.MediaEntity
import app.controls.SearchEvent
import app.controls.UserContentViewModel
import app.coroutines.SortListFragment
import app.comments2.BookmarkFragment
import app.comments2.BranchState
import app.comments2.ChapterSelectFragment
import app.comments2.MediaArgs
import app.comments2.SimilarRulesFragment
import app.dialog.CommentDialogFragment
import app.media.ui.MediaListFragment
import app.model.content.CommentEntry
import app.model.content.MediaKey
import app.pages.ui.MenuFragment
import app.profile.CardSettingsFragment
import app.profile.ProfileFragment
import app.profile.SettingsFragment
import app.reader5.ShareImageJob
import app.review.CommentsFragment
import app.review.CommentsRefreshJob
import app.review.ReviewViewModel
import app.review.ui.CriteriaFragment
import app.cache.dao.FilterDao
import app.cache.dao.SyncDao
import app.ui.text.RichTextBuilder
import app.ui.anim.makeScalable
import app.ui.binding.AccountSettingsBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.CardsBinding
import app.ui.binding.CriteriaBinding
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.ProfileBinding
import app.ui.binding.ProgressLayoutBinding
import app.ui.binding.ProgressScreenBinding
import app.ui.binding.RefreshableListBinding
import app.ui.binding.ReportBinding
import app.ui.binding.SourcesTipBinding
import app.ui.binding.ToolbarListBinding
import app.lifecycle.CompatHelper
import app.ui.delegates2.AdapterDelegateBinder
import app.ui.delegates2.ClickDelegate
import app.ui.list.ReviewDelegateBinder
import app.work.data.resolveColor
import app.ui.tooltip.BuilderUtils
import app.ui.tooltip.GuideBalloonBuilder
import app.ui.util.AppUtils
import app.auth2.VersionData
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import manga.page.MangaPage
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.update.UpdatingActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import ui.adapter.items.MediaHeaderItem
import ui.adapter.items.UserCommentItem
import ui.base.BaseViewModel.Companion.launchScoped
import ui.home.list.IndicatorView
import ui.reader.adapter.PageItem
import app.util6.CommonUtils
import util.thread.DimensionUtils

object LambdaDispatcherLibraryCopies {
    fun lambdaDispatcherKind0() {
                val alpha = p as Float
                val fragment = receiver as WebtoonReaderFragment
                // The bars are hidden only when the alpha is not exactly 1 and at least one bar is
                // showing; an alpha of exactly 1 leaves them alone.
                if (alpha != 1f && (fragment.readerFragment.isAppBarVisible || fragment.readerFragment.isBottomBarVisible)) {
                    fragment.readerFragment.toggleBars(false)
                }
                unit
    }

    fun lambdaDispatcherKind1() {
                val item = p as PageItem
                val holder = receiver as WebtoonPageHolder
                val pageLayout = holder.binding.pageLayout as ReaderPageLayout
                pageLayout.setPage(item.page)
                unit
    }

    fun lambdaDispatcherKind4() {
                val item = p as AdapterDelegateViewBindingViewHolder<*, *>
                val formatting = receiver as RichTextBuilder
                val b = item.binding as CardsBinding
                // The grid gets two columns only when the screen width is strictly greater than
                // 520dp in pixels. For example, a 1080px-wide screen at density 2.625, where 520dp
                // is 1365px, gets one column.
                val cols = if (item.context.resources.displayMetrics.widthPixels > DimensionUtils.dpToPx(520)) 2 else 1
                b.gridLayout.setColumnCount(cols) // adjust columns dynamically
                b.bodyText.setMovementMethod(LinkMovementMethod.getInstance())
                // The holder is bound with a ReviewDelegateBinder that carries the text builder
                // and the argument 1.
                item.bind(ReviewDelegateBinder(item, formatting, 1))
                unit
    }

    fun lambdaDispatcherKind5() {
                val loading = p as Boolean
                val fragment = receiver as CommentsFragment
                // Only the end of loading clears the loading state here; true does nothing.
                if (!loading) {
                    fragment.setLoadingState(false)
                }
                unit
    }

    fun lambdaDispatcherKind6() {
                val it = p as Throwable
                val vModel = receiver as ReviewViewModel
                // The throwable is not inspected; any error starts a comments refresh job on the
                // IO dispatcher.
                vModel.launchScoped(Dispatchers.IO, CommentsRefreshJob(vModel))
                unit
    }

    fun lambdaDispatcherKind14() {
                val it = p as AdapterDelegateViewBindingViewHolder<*, *>
                val activity = receiver as androidx.appcompat.app.i_2
                // For each SourceType the container gains a 1dp divider in colorOutline, followed
                // by a 36dp-wide indicator with a centred 24dp icon, so n sources add 2n children
                // with each divider placed before its indicator.
                for (source in SourceType.values()) {
                    val binding = it.binding as SourcesTipBinding
                    val dividerView = View(it.context)
                    dividerView.setBackgroundColor(resolveColor(dividerView.context, R.attr.colorOutline))
                    binding.container.addView(dividerView, DimensionUtils.dpToPx(1), ViewGroup.LayoutParams.MATCH_PARENT)
                    val indicatorView = IndicatorView(it.context)
                    val iconRes = source.iconRes(activity)
                    val iconView = ImageView(indicatorView.context)
                    iconView.setImageResource(iconRes)
                    indicatorView.iconView = iconView
                    val params = FrameLayout.LayoutParams(DimensionUtils.dpToPx(24), DimensionUtils.dpToPx(24))
                    params.gravity = Gravity.CENTER
                    indicatorView.addView(iconView, params)
                    indicatorView.itemName = source.label
                    // Each indicator's click goes to ClickDispatcher kind 8 together with the
                    // holder.
                    indicatorView.setOnClickListener(ClickDispatcher(indicatorView, 8, it))
                    binding.container.addView(indicatorView, DimensionUtils.dpToPx(36), ViewGroup.LayoutParams.MATCH_PARENT)
                }
                val tipButton = (it.binding as SourcesTipBinding).button
                // The tip button is wired to ClickDelegate kind 2 and scales to 0.96 when touched.
                tipButton.setOnClickListener(ClickDelegate(it, 2))
                tipButton.makeScalable(0.96f)
                it.bind(AdapterDelegateBinder(it, 1))
                unit
    }

    fun lambdaDispatcherKind15() {
                val update = p as VersionData?
                val activity = receiver as MainActivity
                // The badge, its label and the navigation badge all follow whether update data
                // exists. The subtitle is set only when it does, so a null update does not clear
                // it.
                val visible = if (update != null) View.VISIBLE else View.GONE
                (activity.binding as DrawerHomeBinding).includedBar.badge.setVisibility(visible)
                (activity.binding as DrawerHomeBinding).includedBar.badgeLabel.setVisibility(visible)
                val show = update != null
                // The 2.5dp value is converted as a float and then truncated by toInt.
                activity.updateNavigationBadge(R.id.navigation_menu, DimensionUtils.dpToPx(3), DimensionUtils.dpToPxF(2.5f).toInt(), show)
                if (update != null) {
                    (activity.binding as DrawerHomeBinding).includedBar.subtitle.setText(update.versionName)
                }
                unit
    }

    fun lambdaDispatcherKind17() {
                val loading = p as Boolean
                // The `!!` throws if the fragment's binding has already been released. The
                // progress bar and the scroll view always get opposite visibility.
                val binding = (receiver as AccountSettingsFragment).binding!! as AccountSettingsBinding
                binding.progressBar.setVisibility(if (loading) View.VISIBLE else View.GONE)
                binding.nestedScrollView.setVisibility(if (!loading) View.VISIBLE else View.GONE)
                unit
    }

    fun lambdaDispatcherKind18() {
                val args = p as MediaArgs
                val item = (receiver as UserCommentItem).comment
                // The comment is stored in the arguments bundle under the key "comment".
                args.args.putParcelable("comment", item)
                unit
    }

    fun lambdaDispatcherKind19() {
                val it = p as MutableList<Any>
                val viewModel = receiver as UserContentViewModel
                // The header is added only when postType holds a SearchEvent whose visible is
                // true; a null value adds nothing. The media name passed to the header may itself
                // be null.
                val cast = viewModel.postType.value as SearchEvent?
                if (cast?.visible == true) {
                    val name = viewModel.media.value?.name
                    it.add(MediaHeaderItem(name))
                }
                unit
    }

    fun lambdaDispatcherKind23() {
                val loading = p as Boolean
                val fragment = receiver as SortListFragment
                if (!loading) {
                    // The refresh indicator is stopped only when loading ends; the `!!` throws if
                    // the binding is gone.
                    val binding = fragment.binding!! as RefreshableListBinding
                    binding.refreshLayout.setRefreshing(false)
                }
                unit
    }

    fun lambdaDispatcherKind26() {
                val index = p as Int
                val fragment = receiver as ChapterSelectFragment
                // The index is stored before the lookup. getOrNull turns an out-of-range index
                // into null instead of an exception, so index 5 with three branches passes null to
                // updateControls.
                fragment.currentBranchIndex = index
                val currentBranch = fragment.branches.getOrNull(index) as BranchState?
                fragment.updateControls(currentBranch)
                fragment.updateDownloadButton()
                unit
    }

    fun lambdaDispatcherKind27() {
                val mediaItem = p as MediaEntity?
                val fragment = receiver as BookmarkFragment
                // A null media entity leaves the read button unchanged.
                if (mediaItem != null) {
                    fragment.updateReadButton()
                }
                unit
    }

    fun lambdaDispatcherKind28() {
                val item = receiver as SyncDao
                // syncUserState is wrapped in a suspend lambda and started on the given
                // continuation without interception. The call returns either the lambda's result
                // or the COROUTINE_SUSPENDED marker, not `unit`.
                val block: suspend () -> Any? = { item.syncUserState() }
                block.startCoroutineUninterceptedOrReturn(p as Continuation<Any?>)
    }

}
