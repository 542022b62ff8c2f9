package app.comments2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.content.Context
import androidx.annotation.AttrRes
import app.details.ChapterFilter
import app.progress.ReadProgress
import app.ui.binding.BookmarkBinding
import app.ui.popup.PopupUtils
import app.util7.AppUtils
import app.work.data.ThemeAttrs
import host.HostActivity
import reader2.ReaderIntentBuilder
import ru.zenvavo.ui.content.data.Chapter

/** Leaves the title page (its toolbar's back button). */
fun BookmarkFragment.navigateBack() {
    onBackPressed()
}

/**
 * The header's title action: the sheet of the title's names (the one header action of the page
 * that nothing else opens).
 */
fun BookmarkFragment.onActionClick() = showLabelsSheet()

/** The toolbar's options button (kind 3 opens the title's menu under it). */
val BookmarkBinding.menuButton: ImageView get() = root.findViewById(ru.zenvavo.R.id.menuButton)

/** The toolbar's fade animator (null until the page sets it up). */
val BookmarkFragment.currentAnimator get() = animator

/** The title is open only in access state [tab] (e.g. to signed-in users). */
fun ContentViewModel.requires(tab: ContentTab): Boolean = isSameTab(tab)

/** The read position of a downloaded title (its local reading history). */
val ContentViewModel.readingStatus get() = readProgress

/** The chapters of a downloaded title (the storage sheet opens only once there are some). */
val ContentViewModel.bookmarks get() = chapters

/** The chapter the stored read position stands on. */
fun ReadProgress.toChapter(): Chapter? = chapter()

/** The chapter the title's bookmark points at (the one the read button opens). */
val ChapterFilter.chapter: Chapter? get() = lastChapter

/** The downloaded version the page shows (the reader's local version), if any. */
val ChapterFilter.position: Int? get() = versionId

/** Above zero the title's comments are closed (the reader hides them). */
val ChapterFilter.commentsClosed: Int get() = closeComments

/** Opens the reader [builder] describes. */
fun HostActivity.enqueue(builder: ReaderIntentBuilder) = launch(builder)

/** The colour of theme attribute [attr] in [context]. */
fun ThemeAttrs.colorOf(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

/**
 * Shows a popup menu under [anchor] (as AppUtils.showPopupOnView: as wide as its content when
 * [width] is 0, capped at [maxHeight] when positive, moved down by [yOffset], headed by [title]
 * when there is one): [fill] adds the menu to its layout, [onShown] gets the window before it
 * shows (to wire the items), [onDismiss] runs when it closes.
 */
fun PopupUtils.showPopup(
    anchor: View,
    width: Int,
    maxHeight: Int,
    yOffset: Int,
    title: String?,
    fill: (LinearLayout) -> Unit,
    onShown: (PopupWindow) -> Any?,
    onDismiss: () -> Any,
): PopupWindow {
    val popup = AppUtils.showPopupOnView(
        anchor,
        if (width == 0) ViewGroup.LayoutParams.WRAP_CONTENT else width,
        maxHeight,
        yOffset,
        title,
        fill,
        onShown,
        null,
    )
    popup.setOnDismissListener { onDismiss() }
    return popup
}
