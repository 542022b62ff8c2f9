package app.ui.actions

/**
 * The list screens of this package build on the app's binding fragment, with the Hilt wiring
 * (their view models come from the app's view-model factory).
 */
typealias BaseListFragment<T> = app.hilt.HiltBindingFragment<T>
