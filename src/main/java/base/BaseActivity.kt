package base

/** The activity base of the app's screens is [ui.base.ThemedActivity]; the reader activities name it so. */
typealias BaseActivity = ui.base.ThemedActivity
