package app.navigation

import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment that sets its own animations on the transaction that shows it.
 */
interface ScreenAnimations {
    fun onSetupTransaction(screen: FragmentScreen, transaction: FragmentTransaction)
}
