/*
 * Keeps the window's bar colours and the light or dark bar icons in step with the fragments in the
 * reader's fragment_host_new container. With kind 0, opening the chapter list, a notes screen or a
 * comment form colours the navigation bar from the activity's themeWrapper. Other fragments use
 * the app-bar colour. When the back stack empties, onStackChanged restores the reader theme's
 * background colour. Any other kind only refreshes system bars when a fragment opens and does
 * nothing on stack changes.
 */
package app.reader2

import androidx.fragment.app.Fragment
import android.content.ContextWrapper
import ru.zenvavo.R
import ru.zenvavo.ui.reader.book.BookReaderActivity
import app.util2.WindowUtils
import app.work.data.ThemeAttrs
import app.ui.binding.ReaderScreenBinding
import app.reader4.ReaderActivity as BaseReaderActivity

class ReaderSystemBarsUpdater(private val reader: BaseReaderActivity, private val kind: Int) : ReaderNavigator(reader, R.id.fragment_host_new) {

    override fun onFragmentOpened(fragment: Fragment) {
        when (kind) {
            0 -> {
                val activity = this.reader as BookReaderActivity
                activity.updateSystemBars(true, activity.systemBarsState(), true)
                // "book_chapters" must match exactly, while "notes" and "comment_form" match as
                // prefixes. A null or other tag falls through to the activity itself.
                val context: ContextWrapper = when (fragment.tag) {
                    "book_chapters" -> activity.themeWrapper
                    else -> {
                        val tag = fragment.tag
                        if (tag != null && tag.startsWith("notes")) activity.themeWrapper
                        else {
                            val tag2 = fragment.tag
                            if (tag2 != null && tag2.startsWith("comment_form")) activity.themeWrapper
                            else activity
                        }
                    }
                }
                activity.window.setNavigationBarColor(ThemeAttrs.resolveColor(context, android.R.attr.navigationBarColor))
                // The activity branch passes this check. It paints the app-bar colour on the
                // content root and the content, and it makes the bar icons light when isDarkMode
                // is false.
                if (context is BookReaderActivity) {
                    (activity.binding as ReaderScreenBinding).content.getRoot().setBackgroundColor(ThemeAttrs.resolveColor(context, R.attr.colorAppBarBackground))
                    (activity.binding as ReaderScreenBinding).content.setBackgroundColor(ThemeAttrs.resolveColor(context, R.attr.colorAppBarBackground))
                    WindowUtils.insetsController(activity).isAppearanceLightStatusBars = (!activity.isDarkMode)
                    WindowUtils.insetsController(activity).isAppearanceLightNavigationBars = (!activity.isDarkMode)
                }
            }
            else -> {
                val activity = this.reader
                activity.updateSystemBars(true, activity.systemBarsState(), true)
            }
        }
    }

    override fun onStackChanged() {
        when (kind) {
            0 -> {
                // With no fragment left on the stack, the reader theme's background goes back on
                // the content and the navigation bar. Bar icons follow theme.isDark here, not the
                // activity's isDarkMode used when a fragment opens.
                if (stackTags.isEmpty()) {
                    val activity = reader as BookReaderActivity
                    (activity.binding as ReaderScreenBinding).content.getRoot().setBackgroundColor(activity.viewModel.theme.backgroundColor())
                    (activity.binding as ReaderScreenBinding).content.setBackgroundColor(activity.viewModel.theme.backgroundColor())
                    activity.window.setNavigationBarColor(activity.viewModel.theme.backgroundColor())
                    WindowUtils.insetsController(activity).isAppearanceLightStatusBars = (!activity.viewModel.theme.isDark())
                    WindowUtils.insetsController(activity).isAppearanceLightNavigationBars = (!activity.viewModel.theme.isDark())
                } else {
                    val activity = reader as BookReaderActivity
                    // Only the top tag matters. For the three themed screens, icon appearance
                    // follows the reader theme and the navigation bar colour comes from
                    // themeWrapper again. Any other top tag leaves the bars unchanged.
                    val tag = stackTags.lastOrNull() as String?
                    if (tag == "book_chapters" ||
                        (tag != null && tag.startsWith("comment_form")) ||
                        (tag != null && tag.startsWith("notes"))) {
                        WindowUtils.insetsController(activity).isAppearanceLightStatusBars = (!activity.viewModel.theme.isDark())
                        WindowUtils.insetsController(activity).isAppearanceLightNavigationBars = (!activity.viewModel.theme.isDark())
                        activity.window.setNavigationBarColor(ThemeAttrs.resolveColor(activity.themeWrapper, android.R.attr.navigationBarColor))
                    }
                }
            }
            else -> {}
        }
    }
}
