package app.ui.grid

import android.content.Context
import scroll.ScrollHelper

/**
 * The collection editor's grid helper: the list screens' span helper (every row fills the grid's
 * one column); released with the screen's view.
 */
class ListDecorator(context: Context) : ScrollHelper()
