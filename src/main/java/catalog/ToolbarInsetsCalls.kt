package catalog

import android.widget.LinearLayout
import app.ui.binding.DownloadsBinding

/**
 * The downloads screen's top bar: its root column, whose top padding keeps the first row (the
 * clear and search buttons) below the status bar.
 */
internal val DownloadsBinding.toolbar: LinearLayout
    get() = rootView
