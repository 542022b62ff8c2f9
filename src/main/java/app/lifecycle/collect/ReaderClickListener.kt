/*
 * Handles clicks on reader rows. The action code picks which activity method to call, and the
 * holder's item is read at click time, so the click acts on whatever item is bound at that moment.
 */
package app.lifecycle.collect

import android.view.View
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EndTitle

internal class ReaderClickListener(
  private val delegateHolder: BindingViewHolder,
  private val activity: BookReaderActivity,
  private val action: Int,
) : View.OnClickListener {

  /**
   * The two-argument form uses action 0, which opens the bound chapter.
   */
  constructor(
    activity: BookReaderActivity,
    delegateHolder: BindingViewHolder,
  ) : this(delegateHolder, activity, 0)

  override fun onClick(v: View) {
    when (action) {
      0 -> {
        val chapter = delegateHolder.item as ChapterStatus
        activity.openChapter(chapter.chapter.id)
      }

      1 -> {
        val item = delegateHolder.item as EndTitle
        if (item.subtitle != null) {
          activity.showSubtitle()
        }
      }

      2 -> {
        if ((delegateHolder.item as EndTitle).footer != null) {
          activity.showFooter()
        } else {
          activity.finishWithPreview()
        }
      }

      else -> {
        // Any other code queues a team update only when there is exactly one sibling.
        val siblings = (delegateHolder.item as EndTitle).siblings
        if (siblings != null && siblings.size == 1) {
          activity.queueTeamUpdate(siblings.first() as Team)
        }
      }
    }
  }
}
