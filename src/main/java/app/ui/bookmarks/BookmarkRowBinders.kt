package app.ui.bookmarks

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import app.dependency.core.GridMediaItem
import app.dependency.core.ListMediaItem
import app.ui.binding.CoverDetailBinding
import app.ui.binding.ExtendedItemBinding
import app.ui.rating.ScoreColors
import app.work.data.ThemeAttrs
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import util.thread.DimensionUtils

/**
 * Binds a bookmark cover card (GridMediaItem) on each bind: the title, the score badge (only for a
 * positive score, tinted by the score), the last chapter read (accented while the title is worth
 * resuming), the reading progress and the cover. The updates button stays hidden (the bookmark
 * model carries no update count). [canSelect] is the list's selection mode (the row's clicks read it).
 */
class GridBookmarkBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val canSelect: Boolean,
) : (Any) -> Unit {
    override fun invoke(payloads: Any) {
        val binding = holder.binding as CoverDetailBinding
        val context = holder.context
        val bookmark = (holder.item as GridMediaItem).bookmark
        binding.actionBtn.visibility = View.GONE
        binding.textPrimary.text = bookmark.media.name
        val score = bookmark.rating
        binding.textFooter.isVisible = score > 0
        if (score > 0) {
            binding.textFooter.text = score.toString()
            binding.textFooter.backgroundTintList = ColorStateList.valueOf(ScoreColors.colorFor(context, score))
        }
        val lastItem = bookmark.lastItem
        binding.textSecondary.isVisible = lastItem != null
        if (lastItem != null) {
            binding.textSecondary.text = BookmarkUtils.buildChapterLabel(context, lastItem.content, true)
            // Titles worth resuming take the accent colour.
            binding.textSecondary.setTextColor(
                ThemeAttrs.resolveColor(
                    context,
                    if (BookmarkUtils.needsResume(bookmark)) com.google.android.material.R.attr.colorPrimary
                    else android.R.attr.textColorSecondary
                )
            )
        }
        val progress = BookmarkUtils.buildProgressText(context, bookmark)
        binding.textInfo.isVisible = progress != null
        binding.textInfo.text = progress
        ImageLoader.load(binding.cover, bookmark.media.imageUrl, ru.zenvavo.R.drawable.default_cover)
    }
}

/**
 * Binds a bookmark list row (ListMediaItem) on each bind: the actions show while [expanded]; the
 * notes button carries a badge with the note count (kept in [badgeRef] and reused); then the title,
 * the score, whether the title is worth resuming, the last chapter read (within 40 days), the
 * progress and the cover. [kind] is the merged lambda's (1).
 */
class ListBookmarkBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val expanded: Boolean,
    private val badgeRef: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(payloads: Any) {
        val binding = holder.binding as ExtendedItemBinding
        val context = holder.context
        val bookmark = (holder.item as ListMediaItem).media
        binding.readButton.isVisible = expanded
        binding.folderButton.isVisible = expanded
        binding.notesButton.isVisible = expanded
        // The badge needs a positive count and the actions shown; it is made once and then updated.
        val notes = bookmark.notes
        val badge = badgeRef.element as BadgeDrawable?
        if (notes > 0 && expanded) {
            val drawable = badge ?: BadgeDrawable.create(context).also {
                it.horizontalOffset = DimensionUtils.dpToPx(5)
                it.verticalOffset = DimensionUtils.dpToPx(3)
                badgeRef.element = it
            }
            drawable.number = notes
            BadgeUtils.attachBadgeDrawable(drawable, binding.notesButton)
        } else if (badge != null) {
            BadgeUtils.detachBadgeDrawable(badge, binding.notesButton)
        }
        binding.textRow1.text = bookmark.media.name
        val score = bookmark.rating
        binding.textRow2.isVisible = score > 0
        if (score > 0) {
            binding.textRow2.text = score.toString()
            binding.textRow2.backgroundTintList = ColorStateList.valueOf(ScoreColors.colorFor(context, score))
        }
        binding.textRow3.isVisible = BookmarkUtils.needsResume(bookmark)
        binding.textRow3.text = context.getString(R.string.reading_status_reading).lowercase()
        val recent = BookmarkUtils.isWithin40Days(bookmark)
        binding.textRow4.isVisible = recent
        bookmark.lastItem?.let { binding.textRow4.text = BookmarkUtils.buildChapterLabel(context, it.content, false) }
        // The progress hides only with no content and no total.
        binding.textRow5.isVisible = !(bookmark.content == null && bookmark.totalNumber <= 0)
        binding.textRow5.text = BookmarkUtils.buildProgressText(context, bookmark)
        ImageLoader.load(binding.cover, bookmark.media.imageUrl, R.drawable.ic_cover_placeholder)
    }
}
