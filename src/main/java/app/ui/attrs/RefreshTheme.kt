package app.ui.attrs

import app.lifecycle.collect.BindingViewHolder

/** Re-applies the holder's last reader theme after a rebind; a holder with no theme yet is left as it is. */
fun refreshTheme(delegate: BindingViewHolder) {
    delegate.theme?.let { delegate.onThemeChanged(it, null) }
}
