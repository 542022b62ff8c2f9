/*
 * Binds one moderation-status row of a list: the holder's current item is read as a ChapterStatus
 * and drives the status line, the title text and its color, and which of the image, author view
 * and button are visible. The title comes from the moderation reason if there is one, or else from
 * a draft or review string. For items with no moderation that are not drafts, the build variant
 * decides between the author view (TESTING) and the button (any other variant). The constructor's
 * kind picks the branch, and kind 0 also moves and hides the divider.
 */
package app.ui.click

import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isGone
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.auth2.BuildVariant
import ru.zenvavo.R
import app.ui.binding.ItemBinding
import app.work.data.ThemeAttrs
import ui.reader.adapter.ChapterStatus

/**
 * Called with the bind payload list; the holder's binding and item must be an ItemBinding and a
 * ChapterStatus, or the casts throw ClassCastException.
 */
class ModerationBinder(
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    private val appStatus: BuildVariant,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(args: Any?) {
        // Kind 0 and the other kinds set the same views; only kind 0 also changes the divider at
        // the end.
        when (kind) {
            0 -> {
                args as List<*>
                val b = binding.binding as ItemBinding
                // The chapter's branchId and number fill the two slots of the moderation_book
                // format string.
                b.statusView.text = binding.getString(R.string.moderation_book, (binding.item as ChapterStatus).chapter.branchId, (binding.item as ChapterStatus).chapter.`number`)

                // The theme attribute is resolved through the row's context, so the color follows
                // the current theme; a non-null moderation gives the error color.
                val attr = if ((binding.item as ChapterStatus).moderation == null) com.google.android.material.R.attr.colorOnSurface else R.attr.colorError
                val color = ThemeAttrs.resolveColor(binding.context, attr)
                b.titleView.setTextColor(color)

                // Example: moderation null and isDraft true gives moderation_draft; moderation
                // null and isDraft false gives moderation_review; any moderation record wins over
                // isDraft.
                val title = if ((binding.item as ChapterStatus).moderation != null) (binding.item as ChapterStatus).moderation!!.reason else if ((binding.item as ChapterStatus).isDraft) binding.getString(R.string.moderation_draft) else binding.getString(R.string.moderation_review)
                b.titleView.text = title

                val hasImage = (binding.item as ChapterStatus).isDraft
                b.image.isGone = !hasImage

                // With no moderation and not a draft, exactly one of authorView and button is
                // shown, chosen by TESTING; drafts and moderated items show neither.
                val isBeta = appStatus == BuildVariant.TESTING && (binding.item as ChapterStatus).moderation == null && !(binding.item as ChapterStatus).isDraft
                b.authorView.isGone = !isBeta

                val showButton = appStatus != BuildVariant.TESTING && (binding.item as ChapterStatus).moderation == null && !(binding.item as ChapterStatus).isDraft
                b.button.isGone = !showButton

                // This kind pins the divider to the bottom and keeps it hidden
                val layoutParams = b.divider.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.BOTTOM
                // The params are assigned back to the view because changing the gravity field
                // alone does not make the view lay itself out again.
                b.divider.layoutParams = layoutParams
                b.divider.isGone = true
            }
            else -> {
                args as List<*>
                val b = binding.binding as ItemBinding
                b.statusView.text = binding.getString(R.string.moderation_book, (binding.item as ChapterStatus).chapter.branchId, (binding.item as ChapterStatus).chapter.`number`)

                val attr = if ((binding.item as ChapterStatus).moderation == null) com.google.android.material.R.attr.colorOnSurface else R.attr.colorError
                val color = ThemeAttrs.resolveColor(binding.context, attr)
                b.titleView.setTextColor(color)

                val title = if ((binding.item as ChapterStatus).moderation != null) (binding.item as ChapterStatus).moderation!!.reason else if ((binding.item as ChapterStatus).isDraft) binding.getString(R.string.moderation_draft) else binding.getString(R.string.moderation_review)
                b.titleView.text = title

                val hasImage = (binding.item as ChapterStatus).isDraft
                b.image.isGone = !hasImage

                val isBeta = appStatus == BuildVariant.TESTING && (binding.item as ChapterStatus).moderation == null && !(binding.item as ChapterStatus).isDraft
                b.authorView.isGone = !isBeta

                val showButton = appStatus != BuildVariant.TESTING && (binding.item as ChapterStatus).moderation == null && !(binding.item as ChapterStatus).isDraft
                b.button.isGone = !showButton
            }
        }
    }
}
