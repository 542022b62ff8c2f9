package app.navigation

import com.github.terrakok.cicerone.Command as NavigationAction
import com.github.terrakok.cicerone.androidx.FragmentScreen as TaskRequest

/**
 * Unlike BackTo, the target screen here can never be null.
 */
data class Forward(val screen: TaskRequest): NavigationAction
