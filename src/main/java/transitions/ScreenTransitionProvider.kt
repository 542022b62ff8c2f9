package transitions

import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A screen that sets its own animations on the transaction that shows [screen] (itself). */
interface ScreenTransitionProvider {
    fun applyTransition(screen: FragmentScreen, transaction: FragmentTransaction)
}
