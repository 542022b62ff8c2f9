package app.ui.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.work.data.ThemeAttrs
import ru.zenvavo.R

/** Themes the pull-to-refresh spinner: background and arrow colours from the theme attributes. */
fun SwipeRefreshLayout.applyRefreshColors() {
    setProgressBackgroundColorSchemeColor(ThemeAttrs.resolveColor(context, R.attr.colorRefreshBackground))
    setColorSchemeColors(ThemeAttrs.resolveColor(context, R.attr.colorRefreshIndicator))
}
