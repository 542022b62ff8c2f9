package app.ui.recycler

/** The grid span helper of the lists (cards one cell, other rows the whole row). */
typealias ScrollHelper = scroll.ScrollHelper
