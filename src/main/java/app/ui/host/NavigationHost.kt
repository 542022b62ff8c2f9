package app.ui.host

/** The host activity of screens that can open the app's navigation drawer. */
interface NavigationHost {
    fun openNavigation()
}
