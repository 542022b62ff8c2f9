package app.lifecycle.collect

import android.widget.TextView
import app.ui.binding.ButtonRowBinding

/* The names the reader's row theming calls the button row's views by. */

/** The row's title. */
val ButtonRowBinding.textTitle: TextView
    get() = titleText

/** The row's second line: the button's label. */
val ButtonRowBinding.textSubtitle: TextView
    get() = actionButton

/** The track of the reader's progress indicators: the text colour, faint. */
val themes.ThemeColors.trackColor: Int
    get() = app.ui.util.AppUtils.applyAlpha(0.15f, textColor())

/** The indicator of the reader's progress indicators: the accent colour. */
val themes.ThemeColors.mainColor: Int
    get() = accentColor()

/** Binds the row through a merged callback (it takes the payloads). */
fun BindingViewHolder.setBind(onBind: app.ui.delegates2.SwitchingCallback) = setBind { payloads: List<Any> ->
    onBind(payloads)
    Unit
}
