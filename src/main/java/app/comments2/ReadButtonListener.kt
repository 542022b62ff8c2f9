package app.comments2

import android.view.View
import api.ContentType
import api.SourceResolver
import app.ui.util.AppUtils
import app.util6.CommonUtils
import reader2.ReaderIntentBuilder
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

/**
 * The title page's read button, as the first commit's ReaderMenuClickListener kind 1 (built for
 * another header binding) on the page's own names: nothing until the title has loaded; a title of a
 * source the app does not show gives a toast; a title open to signed-in users asks a signed-out user
 * to sign in; otherwise the reader of the title's content type opens at the bookmarked chapter (from
 * the start when there is none), with its first branch and the title's comment setting.
 */
class ReadButtonListener(private val fragment: BookmarkFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val item = viewModel.currentItem.value ?: return
        if (viewModel.isExcludedSource()) {
            AppUtils.showToast(fragment.requireActivity(), Toast.fromMessage(fragment.getString(2131951861)), 0.0f, null, 30)
        } else if (viewModel.isSameTab(ContentTab.AUTHORIZED) && !viewModel.authManager.hasToken) {
            fragment.showRateDialog()
        } else {
            val host = CommonUtils.getActivityHost(fragment) ?: return
            val media = viewModel.media
            val launcher = when (SourceResolver.getSiteConfig(media.sourceId)) {
                ContentType.BOOK -> ReaderIntentBuilder(fragment.requireContext(), media, BookReaderActivity::class.java)
                else -> ReaderIntentBuilder(fragment.requireContext(), media, MangaReaderActivity::class.java)
            }
            val chapter = item.lastChapter
            launcher.putChapter(if (viewModel.isLocal()) null else chapter)
            chapter?.id?.let { launcher.intent.putExtra("ru.zenvavo.extra.bookmark_content_id", it) }
            chapter?.branches?.firstOrNull()?.let { launcher.intent.putExtra("ru.zenvavo.reader.branch", it) }
            launcher.putLocalExtras(viewModel.isLocal(), item.versionId)
            launcher.intent.putExtra("ru.zenvavo.reader.close_comments", item.closeComments)
            launcher.isSaved = viewModel.isLocal()
            host.launch(launcher)
        }
    }
}
