package app.screen

/**
 * A screen told when it becomes visible to the user or hidden again (a tab page, a covered screen).
 */
interface VisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
