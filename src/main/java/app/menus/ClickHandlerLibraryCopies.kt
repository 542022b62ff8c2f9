/*
 * Click handling picked by kind, with one function per kind. Each function gets the clicked view
 * and a target, and casts the target to the type that kind expects; a target of another type
 * throws ClassCastException at that cast. Kind 1 offers the ratings 1 to 10 with the current one
 * preselected. Kind 2 dismisses a sheet. Kind 13 applies the fragment's channel and shows its
 * popup scrolled back to the top. Kind 18 fills a popup menu from a list of actions and shows it.
 * No state is kept between calls.
 */
package app.menus

// Library-internal copies: the `when` branches of ClickHandler whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import app.review.ui.DialogClickHandler
import app.review.ui.PageDialogOwner
import app.review.ui.ReviewBottomSheetFragment
import app.review.ui.ReviewDetailRow
import app.review.ui.CriteriaFragment
import app.review.ui.SubmitReviewContinuation
import app.util2.AppUtils
import utils.sendEvent
import app.base.CoroutineUtils
import app.dao.DelegateLambda
import app.storage.ui.StorageSheetFragment
import app.article.ArticleVoteDialog
import app.article.FaqFragment
import app.profile.SettingsFragment2
import app.profile.StorageFragment
import app.profile.SettingsFragment3
import ui.home.HomeFragment
import app.ignore.IgnoreListFragment
import app.stats2.StorageSettingsFragment
import app.media.ui.MediaListFragment
import app.accessibility.AccessibilityFragment
import app.account.AccountSettingsFragment
import app.media.list.CommentsFragment
import app.media.list.TeamActions
import app.pages.ui.SectionsFragment
import app.pages.ui.MenuFragment
import app.media.detail.TitleNamesSheet
import app.ui.folders.FoldersFragment
import app.ui.host.NavigationHost
import util.thread.DimensionUtils
import app.ui.scroll.RecyclerViewUtils
import app.util7.AppUtils as NavigationUtils
import app.work.data.DeleteLocalRequestBuilder
import androidx.appcompat.view.menu.MenuPopupHelper as PopupHelper
import androidx.appcompat.view.menu.MenuBuilder as PopupMenuBuilder
import app.actions.ActionMenuState
import app.actions.host.ActionHost
import app.actions.items.MenuAction
import app.actions.listeners.MenuActionClickListener
import app.callbacks.ActionCallback
import app.ui.binding.FragmentStorageBinding
import app.ui.binding.ListControlsBinding
import app.ui.binding.OptionRowBinding
import app.ui.binding.ProgressBinding2
import app.ui.binding.ReviewFormBinding
import app.notice.ToastFactory
import app.fragments.ScreenFactory
import api.SourceResolver
import kotlinx.coroutines.Dispatchers
import view.walk.IterableWrapper
import com.google.android.gms.internal.measurement.O1_2
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.setup.SetupActivity
import ru.zenvavo.ui.widgets.LibChipGroup
import ru.zenvavo.ui.widgets.LibSwitch
import ru.zenvavo.ui.widgets.controls.MenuItem
import android.content.Intent
import android.view.View

object ClickHandlerLibraryCopies {
    fun clickHandlerKind1(view: View, target: Any) {
                val holder = target as ReviewDetailRow
                // repeat(10) runs with it from 0 to 9, so the titles are "1" through "10", in that
                // order.
                val values = buildList {
                    repeat(10) {
                        add(MenuItem((it + 1).toString()))
                    }
                }
                // The preselected position comes from indexOfFirst on holder.value. A value of "7"
                // gives 6, and a value that matches no title (null, "0") gives -1.
                // DialogClickHandler gets the same values list, so a picked position maps back to
                // the same title. The two sizes are 30 and 20 dp, converted to pixels here.
                com.bumptech.glide.d_2.u0(
                    holder.screen.requireActivity(),
                    R.string.reviews_filter_rating,
                    values,
                    values.indexOfFirst { it.title == holder.value },
                    14f,
                    DimensionUtils.dpToPx(30),
                    DimensionUtils.dpToPx(20),
                    DialogClickHandler(holder, values, 0)
                )

    }

    fun clickHandlerKind2(view: View, target: Any) {
                val sheet = target as PageDialogOwner
                // The clicked view is not used; the click only closes the sheet.
                sheet.dismiss()

    }

    fun clickHandlerKind13(view: View, target: Any) {
                val fragment = target as AccessibilityFragment
                // The channel is read once into a local, so the null check and the call see the
                // same value.
                val channelAccessibility = fragment.channel
                if (channelAccessibility != null) {
                    DimensionUtils.applyChannel(fragment, channelAccessibility)
                }

                val popup = fragment.popup
                val listView = popup.listView

                // When the popup has no list view yet, the selection reset is skipped and the
                // popup is still shown.
                if (listView != null) {
                    // This moves the list selection to the first row after any headers, so the
                    // popup reopens at its top instead of at the last scrolled row.
                    listView.setSelectionAfterHeaderView()
                }
                popup.show()

    }

    fun clickHandlerKind18(view: View, target: Any) {
                val holder = target as O1_2
                // The menu is built from the clicked view's context and the view itself.
                val popupMenu = DeleteLocalRequestBuilder(view.context, view)
                // With no action state the loop is skipped, and the popup is still shown with an
                // empty menu.
                val recordWrapper = holder.d as ActionMenuState?
                if (recordWrapper != null) {
                    val host = recordWrapper.host as ActionHost
                    val mRecord = host.controller
                    val menu = popupMenu.menu as PopupMenuBuilder
                    for (recordEntry in recordWrapper.actions as List<MenuAction>) {
                        // The size is read before the add, so each listener gets its action's
                        // position. On an empty menu the first action gets 0, the second 1, and so
                        // on.
                        val size = menu.items.size
                        val label = recordEntry.label
                        val resources = host.resources
                        // Every item is added with group, id and order 0, so the ids cannot tell
                        // items apart. The listener tells them apart only by the index it was
                        // given. Labels are resolved against the host's resources.
                        menu.add(0, 0, 0, label.resolve(resources) as CharSequence).clickListener =
                            MenuActionClickListener(
                                mRecord, recordEntry, resources,
                                recordWrapper.callback as ActionCallback, size
                            )
                    }
                }

                val menuPopup = popupMenu.popupHelper as PopupHelper
                // A popup that is already showing is left as it is, so a second click does not
                // open it twice.
                if (!menuPopup.isShowing()) {
                    // Without an anchor view the popup cannot be placed, so it throws instead.
                    if (menuPopup.anchor == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    // Both offsets are 0 and unused, and no title is shown.
                    menuPopup.showPopup(0, 0, false, false)
                }

    }

}
