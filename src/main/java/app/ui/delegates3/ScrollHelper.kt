package app.ui.delegates3

/** The grid span helper of the favourites lists (the listed view types one cell, others the row). */
typealias ScrollHelper = scroll.ScrollHelper
