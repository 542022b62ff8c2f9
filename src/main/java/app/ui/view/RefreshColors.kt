package app.ui.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.work.data.ThemeAttrs

/** Themes the pull-to-refresh spinner: background and arrow colours from the theme attributes. */
fun SwipeRefreshLayout.applyRefreshColors() {
    setProgressBackgroundColorSchemeColor(ThemeAttrs.resolveColor(context, 2130968864))
    setColorSchemeColors(ThemeAttrs.resolveColor(context, 2130968902))
}
