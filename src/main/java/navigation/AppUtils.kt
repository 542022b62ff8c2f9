package navigation

/** The navigation helpers (getNavigationController and the rest) of app.util7.AppUtils. */
typealias AppUtils = app.util7.AppUtils
