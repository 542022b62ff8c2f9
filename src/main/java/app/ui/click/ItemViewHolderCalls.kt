package app.ui.click

import android.content.Context
import app.adapters.ItemViewHolder

/** The context of the row's views, by the name the tooltip set-up reads it. */
val ItemViewHolder.context: Context get() = context3
