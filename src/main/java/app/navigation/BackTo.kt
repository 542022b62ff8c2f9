package app.navigation

data class BackTo(val screen: Any?) : NavigationAction{
    override fun toString(): String {
        // Always prints screen=null, whatever screen actually holds.
        return "BackTo(screen=null)"
    }
}
