package app.ui.click

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.click.ClickActionListener
import app.reader4.ReaderActivity
import app.reader4.ReaderHost
import app.ui.animation.ViewAnimations
import app.work.data.ThemeAttrs
import app.ui.binding.ItemReaderChapterEndBinding
import app.ui.binding.ItemReaderChapterStatusBinding
import app.ui.binding.OptionRowBinding
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import ru.zenvavo.R
import ru.zenvavo.client.model.team.TeamWithLinks
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EndTitle
import util.ApiUtils

// The rows of the reader lists besides the pages: the end of a chapter and a chapter's moderation
// status. The pager reader's end page (ReaderPageBinding, DelegateLambda kind 6) shows the same.

/** A local copy (no team links) gets the compact end row. */
val app.reader5.ReaderViewModel.isCompactMode: Boolean
    get() = isLocal

/**
 * The end-of-chapter row: "End of chapter N", then either the next chapter's number on a button
 * that opens it or a button back to the title; unless [isCompact], the rows of the chapter's
 * other teams, each opening its team.
 */
fun AdapterDelegateViewBindingViewHolder<EndTitle, ItemReaderChapterEndBinding>.bindChapterEnd(
    @Suppress("UNUSED_PARAMETER") profile: Any?,
    @Suppress("UNUSED_PARAMETER") fragment: WebtoonReaderFragment,
    host: ReaderHost,
    isCompact: Boolean,
) {
    val activity = host as ReaderActivity
    bind {
        bindEndTexts(item, binding.titleText, binding.messageText, binding.nextButton, activity)
        if (!isCompact) {
            bindTeamRows(binding.siblingsLayout, item.siblings, activity)
        }
    }
}

/**
 * The moderation row of a chapter, as ModerationBinder binds it on the title page: the moderator's
 * reason (in the error colour) or the draft / under-review label, over "branch, chapter".
 */
fun AdapterDelegateViewBindingViewHolder<ChapterStatus, ItemReaderChapterStatusBinding>.bindChapterStatus(
    @Suppress("UNUSED_PARAMETER") host: ReaderHost,
    @Suppress("UNUSED_PARAMETER") appStatus: Any?,
) {
    bind {
        val moderation = item.moderation
        binding.titleText.text = when {
            moderation != null -> moderation.reason
            item.isDraft -> context.getString(R.string.moderation_draft)
            else -> context.getString(R.string.moderation_review)
        }
        val attr = if (moderation == null) com.google.android.material.R.attr.colorOnSurface else R.attr.colorError
        binding.titleText.setTextColor(ThemeAttrs.resolveColor(context, attr))
        binding.messageText.text = context.getString(R.string.moderation_book, item.chapter.branchId, item.chapter.number)
    }
}

/** The moderator's reason for a chapter under moderation. */
val ru.zenvavo.client.model.Moderation.reason: String?
    get() = label

/** The texts and the button of an end-of-chapter row (the footer is the next chapter's number). */
fun bindEndTexts(item: EndTitle, title: android.widget.TextView, message: android.widget.TextView, button: MaterialButton, activity: ReaderActivity) {
    val context = title.context
    val hasNext = !item.footer.isNullOrEmpty()
    title.text = ApiUtils.concat("Конец ", item.chapter.number, " главы")
    message.text = context.getString(if (hasNext) R.string.page_end_next_title else R.string.page_end_title)
    button.text = if (hasNext) context.getString(R.string.chapter_short_number, item.footer) else context.getString(R.string.back_to_title)
    button.setOnClickListener {
        if (hasNext) activity.onNextFooterClick(item.chapter) else activity.finish()
    }
}

/** One row a team, rebuilt each time the view is bound. */
fun bindTeamRows(container: LinearLayout, teams: List<TeamWithLinks>?, activity: ReaderActivity) {
    container.removeAllViews()
    if (teams == null) return
    teams.forEachIndexed { index, team ->
        val context = container.context
        if (index > 0) {
            container.addView(ViewAnimations.createDivider(context))
        }
        val row = OptionRowBinding.inflate(LayoutInflater.from(context), container)
        row.titleText.text = team.name
        ImageLoader.load(row.imageView, team.cover, R.drawable.ic_cover_placeholder)
        row.secondaryButton.isVisible = false
        row.primaryButton.isVisible = false
        row.container.setOnClickListener(ClickActionListener(activity, 23, team))
        container.addView(row.container)
    }
}
