package app.ui3

import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A fragment that sets its own enter/exit animations on the transaction that opens [screen]. */
interface AnimatedFragment {
    fun applyFragmentAnimations(screen: FragmentScreen, transaction: FragmentTransaction)
}
