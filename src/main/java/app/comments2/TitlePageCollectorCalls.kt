package app.comments2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import app.details.ChapterFilter
import app.details.Filter
import app.image.ImageLoader
import app.media.continuation.FolderCache
import app.ui.binding.BookmarkBinding
import app.work.data.PageCache
import com.github.terrakok.cicerone.Screen
import com.google.android.material.button.MaterialButton
import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.data.Chapter

// The names the title page's earlier header wiring (TitlePageCollector and the jobs that feed it) uses,
// on the page's own binding, details, view model and router.

/** The title's name. */
internal val BookmarkBinding.titleView: TextView get() = textTitle

/** The line under the title: the original name. */
internal val BookmarkBinding.subtitleView: TextView get() = root.findViewById(R.id.subtitle)

internal val BookmarkBinding.coverView: ImageView get() = imageCover

/** The badge on the cover with the number of the title's covers (shown above one). */
internal val BookmarkBinding.badgeView: View get() = root.findViewById(R.id.badge_icon)

internal val BookmarkBinding.badgeCountView: TextView get() = root.findViewById(R.id.count_text)

internal val BookmarkBinding.readButton: MaterialButton get() = buttonRead

/** The bookmark button (its text is the bookmark's folder, drawn by applyFolderStatus). */
internal val BookmarkBinding.previewButton: MaterialButton get() = buttonBookmark

/** The header's second button: the title's chapters for offline reading. */
internal val BookmarkBinding.downloadButton: MaterialButton get() = buttonSecondary

/** Opens the comments page. */
internal val BookmarkBinding.commentsButton: MaterialButton get() = root.findViewById(R.id.comments_button)

/** The header's background image (not in every layout). */
internal val BookmarkBinding.logoView: ImageView? get() = imageBackground

/** The title's name in the site's language. */
internal val ChapterFilter.localizedName: String get() = rusName

internal val ChapterFilter.subtitle: String get() = name

internal val ChapterFilter.coverUrl: String get() = cover

/** The title's counts block (the number of its covers). */
internal val ChapterFilter.countInfo: Filter? get() = meta

internal val Filter.count: Int get() = covers

/** The chapter the read button continues from: the bookmark's chapter. */
internal val ChapterFilter.readState: Chapter? get() = lastChapter

internal val ChapterFilter.logoUrl: String? get() = backgroundUrl

/** [url] into [imageView], the image at [fallbackUrl] when it is missing or fails. */
internal fun ImageLoader.Companion.loadImage(imageView: ImageView, owner: Fragment, url: String?, fallbackUrl: String?, flag: Boolean) =
    load(imageView, owner, url, fallbackUrl, flag)

/** A tap on the title or the original name shows all the title's names. */
internal fun BookmarkFragment.onTitleClicked() = showLabelsSheet()

internal fun BookmarkFragment.onSubtitleClicked() = showLabelsSheet()

/** A tap on the cover opens the cover the header shows in the image viewer. */
internal fun BookmarkFragment.onCoverClicked(state: ChapterFilter) =
    DebouncedImageClickListener(this, CoverImage(viewModel.media.timestamp, viewModel.media.imageUrl.ifEmpty { state.cover }))
        .onClick(binding!!.imageCover)

internal fun BookmarkFragment.getThemedContext(): Context = themedContext

/** Redraws the read button from [chapter] of [media]. */
internal fun BookmarkFragment.updateReadButton(chapter: Chapter?, media: ChapterFilter?) = button(chapter, media)

internal fun BookmarkFragment.updateReadButton() = button()

/** Shows the comments page. */
internal fun BookmarkFragment.onCommentsClicked() {
    binding!!.pager.currentItem = pageAdapter.items.indexOfFirst { it is CommentsFragment }
}

internal fun BookmarkFragment.readButtonHandler() = ReaderMenuClickListener(this, 1).onClick(binding!!.buttonRead)

internal fun BookmarkFragment.onPreviewClicked() = ReaderMenuClickListener(this, 2).onClick(binding!!.buttonBookmark)

/** Opens the sheet that picks the title's chapters to download. */
internal fun BookmarkFragment.onOfflineClicked() = ChapterSelectFragment().show(childFragmentManager, "ChapterSelectSheet")

/** The user's folders, which the bookmark button is drawn from. */
internal val ContentViewModel.settings: FolderCache get() = ownFoldersRepository

internal val FolderCache.changes get() = foldersState

/** Replaces the current screen with [screen] (the not-found page takes the title page's place). */
internal fun PageCache.postScreenEvent(screen: Screen) = onQueryChanged(screen)

internal fun LibUser.idKey(): Long = id
