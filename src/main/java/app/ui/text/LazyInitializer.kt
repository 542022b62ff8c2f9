package app.ui.text

import com.google.android.material.badge.BadgeDrawable
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import R8.EditorBinding
import kotlinx.coroutines.Dispatchers as K_2
import androidx.recyclerview.widget.M_2
import java.util.zip.ZipFile
import android.net.Uri
import android.view.ContextThemeWrapper
import comments.html.HtmlRenderer
import app.ui.delegates4.CollectionAdapter
import app.reader2.ReaderCommentActions
import app.reader.settings.ReaderSettingsFragment
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ui.comments.CommentPlaceholder
import ui.comments.LabelItem
import app.reader4.NotesFragmentBase
import app.reader4.ReaderActivity
import app.notes.NoteEditorBinder
import app.notes.NoteEditorFragment
import app.notes.NoteSaveJob
import app.notes.NotesFragment
import reader.PageViewHolder
import app.comments.ui.BaseCommentViewModel
import app.ui.button.ButtonHelper
import app.comments.manager.CommentThreadPresenter
import ui.base.ThemedActivity
import ui.base.launchJob
import app.theme.ThemeChooser
import app.reader.settings2.ReaderPrefs
import app.util3.DivHelpers.Companion.getAppPreferences
import app.work.data.resolveColor
import util.thread.dpToPx
import app.reader5.ReaderCommentsHandler

// Runs the initializer body selected by tag
internal class LazyInitializer(val tag: Int, val captured: Any?) : () -> Any? {
    override fun invoke(): Any? {
        // The tag selects the body, and captured must have the type that body casts to, or a
        // ClassCastException is thrown.
        return when (tag) {
            0 -> with ((captured as RichTextBuilder)) {
                HtmlRenderer(context, useFormatMap)
            }
            1 -> with (captured as ThemedActivity) {
                // The stored theme value wins; the fallback is 0 when the status is CENSORED and 2
                // otherwise.
                getAppPreferences(this).getInt(themeKey,
                    if (UpdateChecker.completeStatus == ContentStatus.CENSORED) 0
                    else 2
                )
            }
            2 -> M_2((captured as CollectionAdapter).moveCallback.value)
            3 -> ReaderCommentActions(captured as BookReaderActivity)
            // This takes 84% of the screen height, for example 2000 px gives 1680.
            4 -> ((captured as ReaderSettingsFragment).requireContext()
                .resources.displayMetrics.heightPixels * 0.84f).toInt()
            5 -> with ((captured as ButtonHelper)) {
                val context = anchor.context
                BadgeDrawable.create(context).apply {
                    setBounds(0, 0, 4.dpToPx(), 4.dpToPx())
                    // The defaults below are applied only when listener is null; otherwise
                    // listener alone customises the drawable.
                    listener?.invoke(this) ?: apply {
                        setBackgroundColor(context.resolveColor(2130969741))
                        setHorizontalOffset(10.dpToPx())
                        setVerticalOffset(7.dpToPx())
                    }
                }
            }
            6 -> with ((captured as CommentThreadPresenter)) {
                stopped = false
                showLoadingState()
            }
            7 -> {
                (captured as EditorBinding).input.apply {
                    // A null text puts the cursor at 0; otherwise it goes to the end before focus
                    // is requested.
                    setSelection(text?.length ?: 0)
                    requestFocus()
                }
                // Unit is returned explicitly so this branch still yields a value.
                Unit
            }
            8 -> with ((captured as BaseCommentViewModel)) {
                submitItems(listOf(
                    CommentPlaceholder,
                    LabelItem("\u0417\u0434\u0435\u0441\u044c \u043f\u043e\u043a\u0430 \u043d\u0435\u0442 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0435\u0432")
                ))
            }
            9 -> ZipFile((captured as Uri).schemeSpecificPart)
            10 -> (captured as NotesFragmentBase<*>).requireActivity() as ReaderActivity
            11 -> with ((captured as ReaderActivity)) {
                pendingDialog?.invoke(false)
                Unit
            }
            12 -> with ((captured as NotesFragment)) {
                NoteEditorBinder(getReaderContext(), this,
                    viewModel.value,
                    binding!!)
            }
            13 -> {
                (captured as NoteEditorBinder).viewModel.apply {
                    // The save job is launched only when neither id is -1, the value that marks no
                    // bookmark.
                    if (bookmarkId != -1L && bookmarkIdState.value != -1L) {
                        saveJob = launchJob(saveState, K_2.Default, NoteSaveJob(this))
                    }
                }
                Unit
            }
            14 -> with (captured as NoteEditorFragment) {
                NoteEditorBinder(requireContext(),
                    this,
                    viewModel.value,
                    binding!!)
            }
            15 -> ReaderCommentsHandler(captured as MangaReaderActivity)
            16 -> {
                (captured as PageViewHolder).navigator.onPageDismissed()
            }
            17 -> with (captured as ThemeChooser) {
                ContextThemeWrapper(context, themeResId)
            }
            else -> (captured as ReaderPrefs).prefs.preferenceStore.getBoolean("reader_double_tap_zoom", true).get()
        }
    }
}
