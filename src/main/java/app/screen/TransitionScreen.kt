package app.screen

/** A screen that animates its own entry (the comments list's name for the contract). */
typealias TransitionScreen = transitions.ScreenTransitionProvider
