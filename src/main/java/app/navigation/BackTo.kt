/*
 * Cicerone navigation command holding an optional screen; its string form always prints
 * screen=null, whatever it holds.
 */
package app.navigation

import com.github.terrakok.cicerone.Command

data class BackTo(val screen: Any?) : Command{
    override fun toString(): String {
        return "BackTo(screen=null)"
    }
}
