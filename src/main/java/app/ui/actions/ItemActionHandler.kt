package app.ui.actions

/** Receives the action chosen on an action card. */
interface ItemActionHandler
