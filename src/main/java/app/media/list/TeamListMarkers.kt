package app.media.list

/** The trailing loading row of the team's titles list (ItemTypeFilter index 1). */
val EmptyMarker: app.binding2.EmptyMarker
    get() = app.binding2.EmptyMarker.INSTANCE

/** The titles list's no-data label row (ItemTypeFilter index 0). */
typealias NoDataItem = app.binding2.LabelItem
