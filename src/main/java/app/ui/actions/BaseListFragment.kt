package app.ui.actions

/** The list screens of this package build on the app's binding fragment. */
typealias BaseListFragment<T> = ui.base.BaseFragment<T>
