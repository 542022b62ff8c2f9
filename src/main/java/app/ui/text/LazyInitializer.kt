/*
 * Builds values on demand for several screens, choosing the body by an integer tag and casting the
 * single captured object to the type that body needs. A captured object of the wrong type for its
 * tag fails with a ClassCastException when invoked.
 */
package app.ui.text

import com.google.android.material.badge.BadgeDrawable
import bindings.CommentEditBinding as EditorBinding
import java.util.zip.ZipFile
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import app.reader2.ReaderCommentActions
import app.reader.settings.ReaderSettingsFragment
import ru.zenvavo.R
import ru.zenvavo.ui.reader.book.BookReaderActivity
import app.reader4.ReaderActivity
import app.notes.NoteEditorBinder
import app.notes.NoteEditorFragment
import app.notes.NoteSaveJob
import app.ui.button.ButtonHelper
import app.comments.manager.CommentThreadPresenter
import ui.base.launchJob
import app.reader.settings2.ReaderPrefs
import app.work.data.resolveColor
import util.thread.dpToPx

// Runs the initializer body selected by tag
internal class LazyInitializer(val tag: Int, val captured: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (tag) {
            3 -> ReaderCommentActions(captured as BookReaderActivity)
            // 84% of the screen height in pixels, e.g. 2000 px gives 1680.
            4 -> ((captured as ReaderSettingsFragment).requireContext()
                .resources.displayMetrics.heightPixels * 0.84f).toInt()
            5 -> with ((captured as ButtonHelper)) {
                val context = anchor.context
                BadgeDrawable.create(context).apply {
                    setBounds(0, 0, 4.dpToPx(), 4.dpToPx())
                    (listener as ((BadgeDrawable) -> Any?)?)?.invoke(this) ?: apply {
                        setBackgroundColor(context.resolveColor(R.attr.colorPrimaryAccent))
                        setHorizontalOffset(10.dpToPx())
                        setVerticalOffset(7.dpToPx())
                    }
                }
            }
            6 -> with ((captured as CommentThreadPresenter)) {
                stopped = false
                showEmptyState()
            }
            7 -> {
                (captured as EditorBinding).input.apply {
                    // Places the caret after the last character, or at 0 when the text is null.
                    setSelection(text?.length ?: 0)
                    requestFocus()
                }
                Unit
            }
            // Opens the archive at the path taken from the URI's scheme-specific part.
            9 -> ZipFile((captured as Uri).schemeSpecificPart)
            11 -> with ((captured as ReaderActivity)) {
                pendingDialog?.invoke(false)
                Unit
            }
            13 -> {
                (captured as NoteEditorBinder).viewModel.apply {
                    // A save job starts only when neither id is -1; otherwise saveJob keeps its
                    // previous value.
                    if (bookmarkId != -1L && bookmarkIdState.value != -1L) {
                        saveJob = launchJob(saveState, Dispatchers.Default, NoteSaveJob(this))
                    }
                }
                Unit
            }
            // The binder receives the fragment's context, the fragment, its view model value and
            // its binding, which must be non-null here or the !! throws.
            14 -> with (captured as NoteEditorFragment) {
                NoteEditorBinder(requireContext(),
                    this,
                    viewModel.value,
                    binding!!)
            }
            else -> (captured as ReaderPrefs).prefs.preferenceStore.getBoolean("reader_double_tap_zoom", true).get()
        }
    }
}
