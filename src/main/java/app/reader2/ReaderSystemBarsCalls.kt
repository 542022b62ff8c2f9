package app.reader2

import android.view.View
import androidx.fragment.app.FragmentContainerView
import app.reader4.ReaderActivity
import app.ui.binding.ReaderScreenBinding

/* The names the reader's fragment navigator calls the activity and its binding by. */

/** Whether the reader's bars show now (the app bar's state). */
fun ReaderActivity.systemBarsState(): Boolean = isAppBarVisible()

/**
 * Shows the system bars when [show] is set or the reader's bars show ([barsShown]), else hides
 * them; [force] is the navigator's "on every change".
 */
fun ReaderActivity.updateSystemBars(show: Boolean, barsShown: Boolean, force: Boolean) {
    if (show || barsShown) showSystemBars() else hideSystemBars()
}

/** The reader's content: the fragment host the chapter and the screens over it live in. */
val ReaderScreenBinding.content: FragmentContainerView
    get() = fragmentHost

/** The content's view (the host itself). */
fun FragmentContainerView.getRoot(): View = this
