package ui.home

/**
 * The home feed screen as seen by its row listeners, which cast it back to HomeFragment for the
 * action they run.
 */
interface ClickCallback
