package app.ui.movement

/** The clickable-span movement method, under the name its callers import. */
typealias ClickableMovementMethod = movement.ClickableMovementMethod
