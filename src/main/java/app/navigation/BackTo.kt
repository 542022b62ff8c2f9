package app.navigation

import com.github.terrakok.cicerone.Command as NavigationAction

data class BackTo(val screen: Any?) : NavigationAction{
    override fun toString(): String {
        // Always prints screen=null, whatever screen actually holds.
        return "BackTo(screen=null)"
    }
}
