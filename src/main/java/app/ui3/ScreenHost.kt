package app.ui3

import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A fragment that hears about the screen transaction a navigator is about to commit in it.
 */
interface ScreenHost {
    fun onScreenChanged(screen: FragmentScreen, transaction: FragmentTransaction)
}
