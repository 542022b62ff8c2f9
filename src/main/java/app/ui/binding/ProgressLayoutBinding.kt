package app.ui.binding

/** The beta-versions sheet's binding, whose progress indicator shows while the choice is saved. */
typealias ProgressLayoutBinding = ProgressBinding2
