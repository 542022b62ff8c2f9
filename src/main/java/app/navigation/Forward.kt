/*
 * Cicerone navigation command that carries one androidx FragmentScreen as its only data.
 */
package app.navigation

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class Forward(val screen: FragmentScreen): Command
