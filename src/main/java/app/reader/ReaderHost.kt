package app.reader

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

/**
 * The book reader's themed context: the activity's theme plus the reader's page background colour.
 * The reader's rows and toasts are inflated and styled with it.
 */
class ReaderHost(base: Context, val backgroundColor: Int) : ContextThemeWrapper(base, base.theme)
