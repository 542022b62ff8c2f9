package app.ui.actions

import android.view.View
import androidx.core.graphics.Insets
import ui.base.BaseFragment

/** The insets callback of a screen's root (system bars/IME insets and keyboard height). */
internal fun BaseFragment<*>.doOnApplyInsets(view: View, callback: (View, Insets, Int) -> Unit) =
    applyInsets(view, callback)
