package app.ui.factory

/** The search results list builds its rows with the same item binding factory. */
typealias ViewBindingFactory = app.binding2.ViewBindingFactory
