/*
 * Fills a bookmark card in a grid from its holder. The overlay and the update count follow the
 * selection flag, the score badge and last-item label show only when their data exists, and the
 * cover image loads last. Everything is read from the holder's item and written only to the card's
 * views.
 */
package app.binding2

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import app.dependency.core.GridMediaItem
import app.media.list.TeamActions
import app.ui.binding.CoverDetailBinding
import app.ui.binding.ItemCardImageBinding
import app.ui.bookmarks.BookmarkUtils
import images.ImageLoader
import app.ui.rating.ScoreColors
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R
import util.thread.DimensionUtils

/**
 * Kind-switch branches that R8 had merged into BindingLambda and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object BindingLambdaLibraryCopies {
    /**
     * Mode 1 is the only branch; any other mode leaves the card untouched.
     */
    fun bindingLambda1(p1: Any?): Any? {
        when (mode) {
            1 -> {
                val holder = initializerContext as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = holder.binding as CoverDetailBinding
                val ctx = holder.context
                val bookmark = (holder.item as GridMediaItem).bookmark

                binding.selectionOverlay.visibility = if (selected) View.VISIBLE else View.GONE
                val hasUpdates = bookmark.updatesCount > 0
                // The updates button needs both a positive count and the selection flag, so an
                // unselected card with 3 updates still hides it.
                binding.buttonUpdates.visibility = if (hasUpdates && selected) View.VISIBLE else View.GONE
                binding.buttonUpdates.text = bookmark.updatesCount.toString()
                val media = bookmark.media
                val score = bookmark.score
                // A score of 0 or below hides the badge. Its text and tint are set only when it
                // shows, so a hidden badge keeps its earlier values.
                binding.textScore.visibility = if (score > 0) View.VISIBLE else View.GONE
                if (score > 0) {
                    binding.textScore.text = score.toString()
                    binding.textScore.backgroundTintList = ColorStateList.valueOf(ScoreColors.colorFor(ctx, score))
                }
                binding.textTitle.text = media.title
                binding.textLastItem.visibility = if (BookmarkUtils.hasLastItem(bookmark)) View.VISIBLE else View.GONE
                // A highlighted bookmark takes both its label tint and its text colour from theme
                // attributes; otherwise both come from fixed colours.
                val highlighted = BookmarkUtils.isHighlighted(bookmark)
                binding.textLastItem.backgroundTintList = ColorStateList.valueOf(
                    if (highlighted) ThemeAttrs.resolveColor(ctx, 2130968721) else ctx.getColor(2131099707)
                )
                binding.textLastItem.setTextColor(
                    if (highlighted) ThemeAttrs.resolveColor(ctx, 2130968859) else ctx.getColor(2131100550)
                )
                // With no last item, the label text is left as it was.
                bookmark.lastItem?.let { lastItem ->
                    binding.textLastItem.text = BookmarkUtils.formatLastItem(ctx, lastItem.number, true)
                }
                // Progress shows if a progress value is set or the progress count is positive.
                binding.textProgress.visibility = if (bookmark.progress != null || bookmark.progressCount > 0) View.VISIBLE else View.GONE
                binding.textProgress.text = BookmarkUtils.formatProgress(ctx, bookmark)
                // The launcher foreground drawable is passed as the fallback image for the cover.
                ImageLoader.load(binding.imageCover, media.cover, R.drawable.ic_launcher_foreground)
            }
        }
    }

}
