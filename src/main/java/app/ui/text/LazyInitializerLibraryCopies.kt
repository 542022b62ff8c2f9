/*
 * Gathers the value-producing bodies of LazyInitializer, one function per kind number. Each body
 * builds or looks up a single object from the surrounding context or from a captured value.
 * Several of them cast the captured value to the type that kind expects, so a capture of the wrong
 * type fails with ClassCastException. The functions share no state and do not depend on each
 * other, so they can be read in any order.
 */
package app.ui.text

// Library-internal copies: the `when` branches of LazyInitializer whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import com.google.android.material.badge.BadgeDrawable
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import R8.EditorBinding
import kotlinx.coroutines.Dispatchers as K_2
import androidx.recyclerview.widget.M_2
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

object LazyInitializerLibraryCopies {
    fun lazyInitializerKind0() {
                HtmlRenderer(context, useFormatMap)
    }

    fun lazyInitializerKind1() {
                // The stored theme value wins; the fallback is 0 when the status is CENSORED and 2
                // otherwise.
                getAppPreferences(this).getInt(themeKey,
                    if (UpdateChecker.completeStatus == ContentStatus.CENSORED) 0
                    else 2
                )
    }

    fun lazyInitializerKind2() {
                M_2((captured as CollectionAdapter).moveCallback.value)
    }

    fun lazyInitializerKind8() {
                // Submits a two-item list in a fixed order: the placeholder row first, then a
                // label row with a constant message.
                submitItems(listOf(
                    CommentPlaceholder,
                    LabelItem("\u0417\u0434\u0435\u0441\u044c \u043f\u043e\u043a\u0430 \u043d\u0435\u0442 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0435\u0432")
                ))
    }

    /**
     * requireActivity throws IllegalStateException while the fragment is detached. A host activity
     * other than ReaderActivity throws ClassCastException.
     */
    fun lazyInitializerKind10() {
                (captured as NotesFragmentBase<*>).requireActivity() as ReaderActivity
    }

    fun lazyInitializerKind12() {
                // binding!! throws NullPointerException when the view binding is null, so this
                // kind must run while the fragment's view exists.
                NoteEditorBinder(getReaderContext(), this,
                    viewModel.value,
                    binding!!)
    }

    fun lazyInitializerKind15() {
                // The captured value must be a MangaReaderActivity; any other reader activity
                // fails the cast.
                ReaderCommentsHandler(captured as MangaReaderActivity)
    }

    /**
     * Acts on the captured page holder's navigator rather than constructing a new object.
     */
    fun lazyInitializerKind16() {
                (captured as PageViewHolder).navigator.onPageDismissed()
    }

    fun lazyInitializerKind17() {
                // Wraps context with themeResId, so views inflated through the result get that
                // theme on top of the context's own.
                ContextThemeWrapper(context, themeResId)
    }

}
