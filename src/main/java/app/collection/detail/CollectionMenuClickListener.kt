/*
 * Handles the overflow menu, comments, report and fallback navigation actions of the collection
 * screen, chosen by kind. Unlike CollectionClickListener, it holds no collection and reads
 * everything from the fragment's view model at click time. CollectionContentCollector attaches
 * kind 0 to menuButton, 1 to commentsButton and 2 to reportButton.
 */
package app.collection.detail

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.fragments.PostCommentsFragmentFactory
import app.history.MenuAttacher
import app.pages.ui.ItemListView
import app.ui.binding.CollectionBinding
import app.ui.click.DelegateLambda
import app.util7.AppUtils
import app.work.data.ThemeAttrs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.R
import ru.zenvavo.ui.collections.data.model.ExtendedCollection
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils

/**
 * Click handler for the menu, comments, report and back actions of [CollectionFragment], selected by [kind].
 */
internal class CollectionMenuClickListener(
    private val screen: CollectionFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The user counts as author only when logged in and the collection owner's id
                // equals the current user's id.
                val isAuthor: Boolean =
                    screen.viewModel.authManager.isLoggedIn() &&
                        ((screen.viewModel.collectionState.value as ExtendedCollection?)?.user?.id == screen.viewModel.authManager.currentUser?.id)
                // Authors get edit, delete and refresh, which is three items and matches the
                // capacity. Everyone else gets report and refresh, so refresh is always last.
                val items = buildList(3) {
                    if (isAuthor) {
                        addAll(
                            listOf(
                                MenuItem(screen.getString(2131951958)).apply {
                                    icon = R.drawable.ic_edit
                                },
                                MenuItem(screen.getString(2131951899)).apply {
                                    icon = R.drawable.ic_delete
                                    // Only delete is tinted, with the theme's colorPrimaryAccent
                                    // attribute.
                                    textColor = ThemeAttrs.resolveAttr(screen.requireContext(), R.attr.colorPrimaryAccent)
                                },
                            )
                        )
                    } else {
                        add(
                            MenuItem(screen.getString(2131952467)).apply {
                                icon = R.drawable.ic_report
                            }
                        )
                    }
                    add(
                        MenuItem(screen.getString(2131952532)).apply {
                            icon = R.drawable.ic_refresh
                        }
                    )
                }
                // Sizes are dp converted to pixels: at least 180 dp wide, 36 dp rows, 8 dp
                // horizontal item padding, 15 dp icons and 6 dp padding on every side.
                val itemListView = ItemListView(screen.requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    minimumWidth = DimensionUtils.dp(180)
                    this.items = items
                    textSize = 14f
                    itemHeight = DimensionUtils.dp(36)
                    itemHorizontalPadding = DimensionUtils.dp(8)
                    iconSize = DimensionUtils.dp(15)
                    setBackgroundResource(2131231363)
                    setPadding(
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                        DimensionUtils.dp(6),
                    )
                }
                // Called after the configuration above, so it sees the final items and sizes.
                itemListView.buildItems()
                // The popup is anchored to menuButton at END gravity with no offset.
                // DelegateLambda receives the list view and isAuthor, since position 1 is delete
                // for the author but refresh for others.
                AppUtils.showPopupOnView(
                    (screen.binding!! as CollectionBinding).menuButton,
                    0,
                    0,
                    Gravity.END,
                    null,
                    MenuAttacher(itemListView, 3),
                    DelegateLambda(itemListView, isAuthor, screen, 3),
                    null,
                    151,
                )
            }
            1 -> {
                // Opens comments for this collection with the view model's sourceId and
                // collectionId and post type "collection"; the screen key is the fixed "comments"
                // for every collection.
                AppUtils.getNavigationController(screen).postScreen(
                    screen = FragmentScreen(
                        key = "comments",
                        fragmentCreator = PostCommentsFragmentFactory(
                            sourceId = screen.viewModel.sourceId,
                            postType = "collection",
                            externalId = screen.viewModel.collectionId,
                            postDetailed = null,
                            comment = null,
                            isEvent = false,
                        ),
                        clearContainer = false,
                    ),
                )
            }
            2 -> screen.showReportDialog()
            else -> AppUtils.getNavigationController(screen).postEmpty()
        }
    }
}
