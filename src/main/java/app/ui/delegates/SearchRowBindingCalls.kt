package app.ui.delegates

import android.view.View
import app.ui.binding.ActionRowBinding
import app.ui.binding.DualButtonBinding
import com.google.android.material.button.MaterialButton

/** The quick search title row's card: a click opens the title. */
val DualButtonBinding.btnLeft: View
    get() = root

/** The quick search title row's badge button: in the search history it removes the entry. */
val DualButtonBinding.btnRight: MaterialButton
    get() = badge

/** The search history header's button (clears the history). */
val ActionRowBinding.btnMore: MaterialButton
    get() = actionButton
